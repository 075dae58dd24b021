package com.quanorel.waypyay;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * What the tests need of a host: the server stand-in on the port of the app's base_url setting,
 * and a main looper that runs while background work finishes.
 */
public final class TestHost {

    public static StandInServer startServer(String json) throws IOException {
        String url = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        for (int tries = 1; ; tries++) {
            try {
                return StandInServer.start(Uri.parse(url).getPort(), json);
            } catch (BindException e) { // an answerAll server closed just before lets go of the port a moment later
                if (tries == 50) throw e;
                sleep(20);
            }
        }
    }

    /**
     * A server on the port of base_url that answers every request with this status and JSON body,
     * and a Total header of 1, as a failing or changed server may; the paths asked go to asked.
     */
    public static ServerSocket answerAll(int status, String json, List<String> asked) throws IOException {
        String url = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("127.0.0.1", Uri.parse(url).getPort()));
        Thread answering = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket client = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                    String request = in.readLine();
                    for (String line = request; line != null && !line.isEmpty(); line = in.readLine()) ; // the headers
                    if (request == null) continue;
                    asked.add(URI.create(request.split(" ")[1]).getPath());
                    byte[] body = json.getBytes(StandardCharsets.UTF_8);
                    client.getOutputStream().write(("HTTP/1.1 " + status + " Answer\r\nContent-Type: application/json\r\nTotal: 1\r\n"
                            + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    client.getOutputStream().write(body);
                } catch (IOException closed) {
                    // stopped, or the client went away
                }
            }
        });
        answering.setDaemon(true);
        answering.start();
        return server;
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

    private static void sleep(long millis) throws IOException {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IOException(e);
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
