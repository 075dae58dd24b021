/*
 * Creates one Otto Bus on the first getBus call, then returns that instance.
 */
package com.quanorel.waypyay.Events;

public class BusProvider {

    private static com.squareup.otto.Bus bus;

    public static com.squareup.otto.Bus getBus() {
        if (bus == null)
            bus = new com.squareup.otto.Bus();
        return bus;
    }
}
