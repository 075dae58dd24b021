/*
 * Hosts one Authenticator per service instance: onCreate builds it and onBind returns its binder,
 * which works because the system calls onCreate before onBind.
 */
package com.quanorel.waypyay.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SyncAuthService extends Service {
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
