/*
 * Stand-in for Fabric (io.fabric.sdk.android, not served by a registry), the crash reporting
 * service's entry point, written from its caller: MainApplication calls
 * Fabric.with(this, new Crashlytics()). The service cannot be reached, so nothing is set up and
 * nothing is reported anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric instance;

    private Fabric() {
    }

    /** Once per process; later calls return the same instance. */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric();
        }
        return instance;
    }
}
