/*
 * Shares one SyncAdapter across all instances of the service: onCreate creates it once, and onBind
 * returns its sync binder to the framework.
 */
package com.quanorel.waypyay.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.quanorel.waypyay.util.ContextHolder;

public class SyncService extends Service {
    private static final Object lock = new Object();
    private static SyncAdapter syncAdapter = null;

    @Override
    public void onCreate(){
        // The static lock keeps two concurrent onCreate calls from each building an adapter; the
        // context comes from ContextHolder, not from this service.
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(ContextHolder.getInstance().getContext(), true);
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
