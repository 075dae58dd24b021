/*
 * Empty bus event posted for the "bnd" broadcast action.
 */
package com.quanorel.waypyay.Events;

public class BarcodeNotFoundEvent {

    public BarcodeNotFoundEvent() {

    }

}
