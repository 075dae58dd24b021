/*
 * Empty bus event posted when SyncLoadedReceiver gets the "and" action.
 */
package com.quanorel.waypyay.Events;

public class AddEvent {
    public AddEvent(){

    }
}
