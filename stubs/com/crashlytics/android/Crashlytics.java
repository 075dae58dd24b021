/*
 * Stand-in for Crashlytics (com.crashlytics.android, not served by a registry), the crash
 * reporting kit that MainApplication hands to Fabric.with. The service cannot be reached, so this
 * kit reports nothing; crashes go to Android's log as usual.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
