/*
 * Helpers the tests share: a stub server for the app's HTTP calls, a polling wait that keeps the
 * main looper running, a way to hold and release background tasks, and a reader of the server's
 * request log.
 */
package com.alnonor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import com.google.gson.Gson;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;

/**
 * What the tests share: the server replacement, and waiting while requests run on their own
 * threads and post back to the main looper.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static void startServer() {
        StubServer.start();
    }

    /** Runs the main looper until the condition holds; fails after twenty seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        // The condition is checked before each idle, and the looper is idled once more after it
        // holds so posts made alongside it also run; each round sleeps 20 ms to give background
        // threads time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From now on the app's requests wait in the list this gives until release lets them go. */
    public static List<Runnable> holdRequests() {
        List<Runnable> held = new CopyOnWriteArrayList<>();
        // The override sends each AsyncTask execution to the list instead of running it, until the
        // executor is overridden again.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        return held;
    }

    /** Runs the requests held so far, each to its end; their answers wait on the main looper. */
    public static void release(List<Runnable> held) throws InterruptedException {
        // Works on a snapshot, so tasks added during release wait for the next call; each runs on
        // its own thread and is joined, so they finish one after another.
        for (Runnable request : new ArrayList<>(held)) {
            held.remove(request);
            Thread thread = new Thread(request);
            thread.start();
            thread.join();
        }
    }

    /** The requests the server received whose line starts with the given text, oldest first. */
    public static List<String> requests(String prefix) {
        List<String> found = new ArrayList<>();
        try (InputStream in = new URL("http://gateway.example/_log").openStream()) {
            // The /_log endpoint answers with a JSON array of request lines; any failure reading
            // it becomes an IllegalStateException.
            for (String line : new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), String[].class)) {
                if (line.startsWith(prefix)) {
                    found.add(line);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
