/*
 * Empty bus event posted when SyncLoadedReceiver gets the "rnd" action.
 */
package com.quanorel.waypyay.Events;

public class RemoveEvent {

    public RemoveEvent(){

    }
}
