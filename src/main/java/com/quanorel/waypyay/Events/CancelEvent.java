/*
 * Empty bus event posted when SyncLoadedReceiver gets the "cnd" action.
 */
package com.quanorel.waypyay.Events;

public class CancelEvent {
    public CancelEvent(){

    }
}
