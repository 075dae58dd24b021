/*
 * Lazily created singleton that holds one Context; getContext returns null until init runs, and
 * each init replaces the earlier context.
 */
package com.quanorel.waypyay.util;

import android.content.Context;

public class ContextHolder {

    public static ContextHolder instance;
    private Context mContext;

    public static ContextHolder getInstance() {

        if (instance == null) {

            instance = new ContextHolder();

        }

        return instance;
    }

    public void init(Context ctx) {

        mContext = ctx;
    }

    public Context getContext() {

        return mContext;
    }
}
