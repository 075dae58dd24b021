package com.quanorel.waypyay;

import a.a.a.a.c_2;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanorel.waypyay.util.Analytics;
import com.quanorel.waypyay.util.ContextHolder;

public class MainApplication extends Application {


    /**
     * Runs once per process before any activity starts, so everything set up here is ready for the
     * first screen.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
        com.squareup.a.a_2.b(this);
        c_2.a(this, new Crashlytics());
        Analytics.init(getApplicationContext());
        ContextHolder.getInstance().init(getApplicationContext());
    }
}
