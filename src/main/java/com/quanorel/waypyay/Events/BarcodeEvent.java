/*
 * Bus event carrying the string from the "bcode" broadcast extra.
 */
package com.quanorel.waypyay.Events;

public class BarcodeEvent {

    private String data;
    public BarcodeEvent(String data) {
        this.data=data;
    }

    public String getData(){
        return this.data;
    }
}
