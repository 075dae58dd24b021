package com.quanorel.waypyay.Events;

/**
 * The bus is created on the first call, without locking. Every later call returns that same
 * instance.
 */
public class BusProvider {

    private static com.squareup.b.b_2 bus;

    public static com.squareup.b.b_2 getBus() {
        if (bus == null)
            bus = new com.squareup.b.b_2();
        return bus;
    }
}
