/*
 * Empty bus event posted when SyncLoadedReceiver gets the "hnd" action.
 */
package com.quanorel.waypyay.Events;

public class HideEvent {
    public HideEvent(){

    }
}
