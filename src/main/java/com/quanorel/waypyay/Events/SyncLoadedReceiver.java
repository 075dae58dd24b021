package com.quanorel.waypyay.Events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Maps each action to one event type. Each check runs independently, so every branch whose action
 * matches fires.
 */
public class SyncLoadedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("sd")) {
            BusProvider.getBus().Z(new SyncDataEvent());
        }
        if (intent.getAction().equals("ad")) {
            // getStringExtra returns null when the intent lacks the extra. The event then carries
            // null.
            BusProvider.getBus().Z(new ValueEvent(intent.getStringExtra("ag")));
        }
        if (intent.getAction().equals("hd")) {
            BusProvider.getBus().Z(new TagEvent(intent.getStringExtra("tc")));
        }
        if (intent.getAction().equals("bd")) {
            BusProvider.getBus().Z(new BarcodeEvent(intent.getStringExtra("bcode")));
        }
        if (intent.getAction().equals("bnd")) {
            BusProvider.getBus().Z(new BarcodeNotFoundEvent());
        }
        if (intent.getAction().equals("rd")) {
            BusProvider.getBus().Z(new RouteEvent(intent.getStringExtra("rt")));
        }
        if(intent.getAction().equals("ers")){
            BusProvider.getBus().Z(new ErrorEvent());
        }
        if(intent.getAction().equals("nd")){
            BusProvider.getBus().Z(new NoteEvent());
        }
        if(intent.getAction().equals("rnd")){
            BusProvider.getBus().Z(new RemoveEvent());
        }
        if(intent.getAction().equals("hnd")){
            BusProvider.getBus().Z(new HideEvent());
        }
        if(intent.getAction().equals("and")){
            BusProvider.getBus().Z(new AddEvent());
        }
        if(intent.getAction().equals("cnd")){
            BusProvider.getBus().Z(new CancelEvent());
        }
        if(intent.getAction().equals("cd")){
            BusProvider.getBus().Z(new CloseEvent());
        }
    }
}
