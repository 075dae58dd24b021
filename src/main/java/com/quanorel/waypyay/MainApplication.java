/*
 * Sets up libraries when the process starts: the DBFlow database, LeakCanary, Crashlytics through
 * Fabric, then Analytics and ContextHolder, each given the application context so that no activity
 * is held.
 */
package com.quanorel.waypyay;

import io.fabric.sdk.android.Fabric;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanorel.waypyay.util.Analytics;
import com.quanorel.waypyay.util.ContextHolder;

public class MainApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
        com.squareup.leakcanary.LeakCanary.install(this);
        Fabric.with(this, new Crashlytics());
        Analytics.init(getApplicationContext());
        ContextHolder.getInstance().init(getApplicationContext());
    }
}
