/*
 * Turns broadcast intents into events on BusProvider's shared Otto bus. Each recognised action
 * string maps to one event type, and four of them also copy a string extra into the event. Otto
 * delivers posts synchronously, so subscribers run inside onReceive before it returns.
 */
package com.quanorel.waypyay.Events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SyncLoadedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The checks are separate ifs, but every action string differs, so each broadcast posts at
        // most one event.
        if (intent.getAction().equals("sd")) {
            BusProvider.getBus().post(new SyncDataEvent());
        }
        if (intent.getAction().equals("ad")) {
            // If the extra is absent, getStringExtra returns null and the event carries null as
            // its data.
            BusProvider.getBus().post(new ValueEvent(intent.getStringExtra("ag")));
        }
        if (intent.getAction().equals("hd")) {
            BusProvider.getBus().post(new TagEvent(intent.getStringExtra("tc")));
        }
        if (intent.getAction().equals("bd")) {
            BusProvider.getBus().post(new BarcodeEvent(intent.getStringExtra("bcode")));
        }
        if (intent.getAction().equals("bnd")) {
            BusProvider.getBus().post(new BarcodeNotFoundEvent());
        }
        if (intent.getAction().equals("rd")) {
            BusProvider.getBus().post(new RouteEvent(intent.getStringExtra("rt")));
        }
        if(intent.getAction().equals("ers")){
            BusProvider.getBus().post(new ErrorEvent());
        }
        if(intent.getAction().equals("nd")){
            BusProvider.getBus().post(new NoteEvent());
        }
        if(intent.getAction().equals("rnd")){
            BusProvider.getBus().post(new RemoveEvent());
        }
        if(intent.getAction().equals("hnd")){
            BusProvider.getBus().post(new HideEvent());
        }
        if(intent.getAction().equals("and")){
            BusProvider.getBus().post(new AddEvent());
        }
        if(intent.getAction().equals("cnd")){
            BusProvider.getBus().post(new CancelEvent());
        }
        if(intent.getAction().equals("cd")){
            BusProvider.getBus().post(new CloseEvent());
        }
    }
}
