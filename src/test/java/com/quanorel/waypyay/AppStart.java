/*
 * Boots the whole app against a local server listening on the port taken from the base_url
 * resource. It lets the launcher activity and any sync it requested run, then prints the visible
 * text tree and writes a PNG of the window. Time moves only through run, which idles the main
 * looper in 20 ms steps while real time also passes, so background threads can answer. The server
 * is stopped in the finally block whichever step fails.
 */
package com.quanorel.waypyay;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorel.waypyay.sync.SyncAdapter;
import com.quanorel.waypyay.sync.SyncService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StandInServer;

/**
 * The start (README): the server stand-in with the sample data, then the app as Android starts
 * it: MainApplication, the launcher activity of the manifest, the sync it requests run through
 * SyncService's adapter. Prints the home screen and saves target/home.png. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The port comes from base_url, so the Retrofit built by ApiClient reaches this server
        // without any change to the app.
        StandInServer server = StandInServer.start(
                android.net.Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort(),
                new File("stubs/server/sample-data.json"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The activity class is read from the manifest's launch intent, so this follows
            // whatever the manifest declares as launcher.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives create, start, resume and makes the window visible, as a real launch
            // would.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            run(2000);
            Account account = SyncAdapter.getAccount(app);
            // The sync is run only if the app asked for one; syncRequests counts the requests the
            // shadow content resolver recorded for this account and authority.
            if (shadowOf(app.getContentResolver()).getStatus(account, app.getString(R.string.content_authority)).syncRequests > 0) {
                SyncService service = Robolectric.buildService(SyncService.class).create().get();
                // The adapter is reached through the binder that SyncService returns, so it is the
                // same path the framework uses.
                ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(service.onBind(new Intent()));
                ShadowBinder.setCallingUid(Process.SYSTEM_UID); // the sync manager calls as the system
                adapter.startSync(new ISyncContext.Stub() {
                    @Override public void sendHeartbeat() {}
                    @Override public void onFinished(SyncResult result) {}
                }, app.getString(R.string.content_authority), account, new Bundle());
                // Restores the app's own uid, so binder calls after this one no longer appear to
                // come from the system.
                ShadowBinder.setCallingUid(Process.myUid());
            }
            // Leaves eight seconds of looper and wall time for network answers and database writes
            // to reach the screen.
            run(8000);
            print(activity.findViewById(android.R.id.content), "");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                print(dialog.getWindow().getDecorView(), "  ");
            }
            View root = activity.getWindow().getDecorView();
            // The decor view has been laid out by now. A zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap)); // a first frame starts Glide's cross-fades, as a device's frames do
            // The second draw, one second later, captures images whose fades have finished.
            run(1000);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/home.png");
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper for a while with its clock going, as on a device (frames, Glide's cross-fades). */
    private static void run(long millis) throws InterruptedException {
        // Each step idles 20 ms of looper time and then sleeps 20 ms of real time. For example,
        // run(2000) makes about 100 steps, which lets scheduled frames and threads off the looper
        // progress together.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void print(View view, String indent) {
        // Invisible views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // A TextView with text is printed and not descended into. An empty one prints nothing,
        // since a TextView is not a ViewGroup.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each RecyclerView item gets a "-" line and two more spaces of indent. A row at
            // indent "" prints "-" and then its texts at "  ".
            String inner = view.getParent() instanceof RecyclerView ? indent + "  " : indent;
            if (view.getParent() instanceof RecyclerView) System.out.println(indent + "-");
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), inner);
        }
    }
}
