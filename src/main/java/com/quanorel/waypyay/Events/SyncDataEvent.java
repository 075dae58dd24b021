/*
 * Empty bus event posted when SyncLoadedReceiver gets the "sd" action.
 */
package com.quanorel.waypyay.Events;

public class SyncDataEvent {
    public SyncDataEvent() {

    }
}
