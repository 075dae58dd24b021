package com.quanorel.waypyay;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * What the tests need of a host: the server stand-in on the port of the app's base_url setting,
 * and a main looper that runs while background work finishes.
 */
public final class TestHost {

    public static StandInServer startServer(String json) throws IOException {
        String url = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        return StandInServer.start(Uri.parse(url).getPort(), json);
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds. A condition that
     * throws (a screen still between states) counts as not holding yet.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) return;
            } catch (RuntimeException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for the given time, so background work and its posts finish. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
