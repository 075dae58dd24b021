/*
 * Empty bus event posted when SyncLoadedReceiver gets the "nd" action.
 */
package com.quanorel.waypyay.Events;

public class NoteEvent {

    public NoteEvent(){

    }
}
