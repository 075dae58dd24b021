package com.quanorel.waypyay.util;

import android.content.Context;
import android.util.Log;

/**
 * Records screen and button events. No analytics service is used: each event goes to Android's
 * log under the tag "Analytics".
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void logEvent(String category, String action, String label) {
        Log.i(TAG, category + " | " + action + " | " + label);
    }
}
