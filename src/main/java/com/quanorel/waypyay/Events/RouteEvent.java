/*
 * Bus event carrying the string from the "rt" broadcast extra.
 */
package com.quanorel.waypyay.Events;

public class RouteEvent {
    public String data;

    public String getData(){
        return data;
    }

    public RouteEvent(String data) {
        this.data=data;
    }
}
