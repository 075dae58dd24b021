/*
 * Empty bus event posted when SyncLoadedReceiver gets the "cd" action.
 */
package com.quanorel.waypyay.Events;

public class CloseEvent {
    public CloseEvent(){

    }
}
