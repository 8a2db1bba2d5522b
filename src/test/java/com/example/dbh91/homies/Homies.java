package com.example.dbh91.homies;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import homies.server.HomiesServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** The server stand-in for the test JVM, and idling the main looper while xUtils and Glide work. */
public final class Homies {

    private static HomiesServer server;

    private Homies() {
    }

    /** Started once, on loopback; homies.url points the app at it before HomiesUrl is read. */
    public static synchronized HomiesServer server() {
        if (server == null) {
            try {
                server = HomiesServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("homies.url", server.url());
        }
        return server;
    }

    /** Idles the main looper until done holds; false when timeoutMs passed first. */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }
}
