/*
 * Bus event carrying the string from the "ag" broadcast extra.
 */
package com.quanorel.waypyay.Events;

public class ValueEvent {

    private String data;

    public ValueEvent(String data){
        this.data=data;
    }

    public String getData(){
        return this.data;
    }
}
