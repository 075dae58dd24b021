/*
 * Connects the app to the Android sync framework through one account. When the framework runs a
 * sync, onPerformSync hands off to SyncManager.start with the context given at construction. The
 * static helpers all go through getAccount, which registers the account the first time and then
 * schedules a periodic sync and turns on automatic sync for the content authority.
 */
package com.quanorel.waypyay.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncRequest;
import android.content.SyncResult;
import android.os.Build;
import android.os.Bundle;

import com.quanorel.waypyay.R;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
    private ContentResolver contentResolver;
    private Context context;

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        contentResolver = context.getContentResolver();
        this.context = context;
    }

    @Override
    public void onPerformSync(Account account, Bundle bundle, String s, ContentProviderClient contentProviderClient, SyncResult syncResult) {
        // The account, extras, provider client and SyncResult are not used, and SyncManager runs
        // its network calls on its own threads, so this returns before the download is done.
        SyncManager.start(this.context);
    }

    public static void init(Context context) {
        getAccount(context);
    }

    public static Account getAccount(Context context) {
        AccountManager accountManager =
                (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        Account account = new Account(
                context.getString(R.string.app_name), context.getString(R.string.ACCOUNT_TYPE));
        // A null password is taken to mean the account isn't registered yet; only then is it added
        // with an empty password and auto sync set up.
        if (accountManager.getPassword(account) == null) {
            if (!accountManager.addAccountExplicitly(account, "", null)) {
                // If adding the account fails, null is returned and no sync is scheduled.
                return null;
            }
            setupAutoSync(account, context);
        }
        return account;
    }

    public static void requestSync(Context context) {
        Bundle bundle = new Bundle();
        // The expedited and manual extras ask the framework to run this sync now instead of
        // waiting for the schedule.
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        ContentResolver.requestSync(
                getAccount(context), context.getString(R.string.content_authority), bundle);
    }

    public static void setupAutoSync(Account account, Context context) {
        // A day and half a day, in the seconds that the sync framework takes: 86,400 and 43,200.
        addPeriodicSync(context, 60 * 60 * 24, 60 * 60 * 12);
        ContentResolver.setSyncAutomatically(account, context.getString(R.string.content_authority), true);
    }

    /**
     * Schedules the periodic sync; from KitKat on through a SyncRequest builder.
     */
    public static void addPeriodicSync(Context context, int pollFrequency, int flexTime) {

        // Fetches the account again through getAccount instead of taking it as a parameter.
        Account account = getAccount(context);
        String authority= context.getString(R.string.content_authority);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SyncRequest.Builder builder = new SyncRequest.Builder();
            Bundle bundle = new Bundle();
            builder.setExtras(bundle);
            SyncRequest request = builder.syncPeriodic(pollFrequency,flexTime).setSyncAdapter(account,authority).build();
            ContentResolver.requestSync(request);
        } else {
            // This pre-KitKat call takes only the poll period, so flexTime is dropped here.
            ContentResolver.addPeriodicSync(account, authority, new Bundle(), pollFrequency);
        }
    }
}
