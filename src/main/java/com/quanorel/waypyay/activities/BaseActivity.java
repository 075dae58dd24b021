/*
 * While in the foreground, the activity starts a sync and listens for broadcasts about it.
 * onResume initialises the sync adapter, requests a sync and registers a fresh receiver; onPause
 * unregisters it, so the receiver is registered only between those two calls.
 */
package com.quanorel.waypyay.activities;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.quanorel.waypyay.Events.SyncLoadedReceiver;
import com.quanorel.waypyay.util.ContextHolder;
import com.quanorel.waypyay.sync.SyncAdapter;

public class BaseActivity extends AppCompatActivity {

    /**
     * Read once when the class is first loaded, from whatever ContextHolder holds at that moment.
     */
    public static Context appContext = ContextHolder.getInstance().getContext();
    private SyncLoadedReceiver syncReceiver;
    private IntentFilter syncFilter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SyncAdapter.init(this);
        SyncAdapter.requestSync(this);
        Log.d("sync","sync");
        registerSyncReceiver();
    }

    @Override
    protected void onPause() {
        unregisterSyncReceiver();
        super.onPause();
    }

    /**
     * Must follow registerSyncReceiver, because unregisterReceiver throws for a receiver that is
     * not registered.
     */
    public void unregisterSyncReceiver(){
        unregisterReceiver(syncReceiver);
    }

    /**
     * Builds a new receiver and filter on each call; the receiver gets only broadcasts whose
     * action is one of the strings added here.
     */
    public void registerSyncReceiver(){
        syncReceiver=new SyncLoadedReceiver();
        syncFilter = new IntentFilter();
        syncFilter.addAction("error_updating");
        syncFilter.addAction("nd");
        syncFilter.addAction("and");
        syncFilter.addAction("ad");
        syncFilter.addAction("rnd");
        syncFilter.addAction("hnd");
        syncFilter.addAction("rd");
        syncFilter.addAction("hd");
        syncFilter.addAction("sd");
        syncFilter.addAction("cd");
        syncFilter.addAction("cnd");
        syncFilter.addAction("bd");
        syncFilter.addAction("bnd");
        syncFilter.addAction("ers");
        registerReceiver(syncReceiver,syncFilter);
    }

}
