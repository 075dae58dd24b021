/*
 * Bus event carrying the string from the "tc" broadcast extra.
 */
package com.quanorel.waypyay.Events;

public class TagEvent {

    public String data;

    public String getData(){
        return data;
    }

    public TagEvent(String data) {
        this.data=data;
    }
}
