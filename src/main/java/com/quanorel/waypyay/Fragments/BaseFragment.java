/*
 * Base fragment that keeps each instance registered on the shared event bus only while it is
 * resumed, and offers a connectivity check that uses a context stored by onCreate.
 */
package com.quanorel.waypyay.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quanorel.waypyay.Events.BusProvider;
import com.quanorel.waypyay.util.ContextHolder;
import com.quanorel.waypyay.util.NetworkUtils;

public class BaseFragment extends com.trello.rxlifecycle.components.support.RxFragment {

    /**
     * These fields are static, so each onCreate overwrites them for every subclass instance, and
     * hasInternet needs some instance's onCreate to have run first.
     */
    protected static Context mContext;
    protected static Context appContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        appContext = ContextHolder.getInstance().getContext();
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getBus().register(this);
    }

    @Override
    public void onPause() {
        BusProvider.getBus().unregister(this);
        super.onPause();
    }

    public boolean hasInternet(){
        return NetworkUtils.isConnected(appContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
