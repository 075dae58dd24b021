package com.quanorel.waypyay;

import android.content.ContentResolver;
import android.content.SyncRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Stand-in for the platform's sync service, which Robolectric's ContentResolver lacks for a
 * SyncRequest: a periodic request is kept as Robolectric keeps addPeriodicSync, with its period.
 */
@Implements(ContentResolver.class)
public class ShadowSyncRequests extends ShadowContentResolver {

    @Implementation
    protected static void requestSync(SyncRequest request) {
        ContentResolver.addPeriodicSync(request.getAccount(), request.getProvider(), request.getBundle(), request.getSyncRunTime());
    }
}
