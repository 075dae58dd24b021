/*
 * Empty bus event posted when SyncLoadedReceiver gets the "ers" action.
 */
package com.quanorel.waypyay.Events;

public class ErrorEvent {
    public ErrorEvent() {}
}
