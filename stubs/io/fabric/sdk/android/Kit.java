/*
 * Stand-in for Fabric's Kit (io.fabric.sdk.android, not served by a registry): what
 * Fabric.with(context, kits...) takes, here Crashlytics. Written from the caller, MainApplication.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
