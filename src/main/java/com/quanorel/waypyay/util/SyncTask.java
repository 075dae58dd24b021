package com.quanorel.waypyay.util;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.quanorel.waypyay.Model.BusModel;
import com.quanorel.waypyay.api.ServicesApi;
import com.quanorel.waypyay.network.ApiClient;
import com.quanorel.waypyay.sync.SyncManager;

/**
 * Fetches the bus lines and stores them through SyncManager, off the main thread. Broadcasts
 * "start_update" first when asked to, then "update_finish" with the numbers of bus lines and
 * locations stored, or "error_updating" when the fetch or the store fails.
 */
public class SyncTask extends AsyncTask<Void, Void, Boolean> {

    private final Context context;
    private final boolean showProgress;
    private int locationSize;

    public SyncTask(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Sent through onProgressUpdate, not from onPreExecute: execute() runs in the caller's
        // onCreate, before its onResume registers the receiver of "start_update".
        if (showProgress)
            publishProgress();
        try {
            BusModel busModel = ApiClient.getRetrofit().create(ServicesApi.class)
                    .getServices("v1", InstallationIdLegacy.getInstallationId(context))
                    .toBlocking().first();
            SyncManager.storeBuses(busModel);
            locationSize = busModel.getLocations().size();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        context.sendBroadcast(new Intent("start_update"));
    }

    @Override
    protected void onPostExecute(Boolean stored) {
        if (stored) {
            Intent intent = new Intent("update_finish");
            intent.putExtra("update_service_size", SyncManager.count);
            intent.putExtra("update_location_size", locationSize);
            context.sendBroadcast(intent);
        } else {
            context.sendBroadcast(new Intent("error_updating"));
        }
    }
}
