/*
 * Gives each test a fresh YouTube Data API server loaded with the sample data, plus helpers that
 * wait for background work while the main looper runs.
 */
package com.norlalor.bestofyoutube;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import youtubedataapi.YoutubeDataApiServer;

/**
 * Runs the stand-in YouTube Data API server with the sample data and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    private YoutubeDataApiServer server;

    @Before
    public void startServer() throws IOException {
        server = new YoutubeDataApiServer("stubs/server/sample-data.json");
        // MainActivity reads this property when it builds its client, so it must be set before the
        // activity is created.
        System.setProperty("youtube.root.url", server.rootUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of a 25 ms real sleep, about ten seconds of wall time in all; each
        // round also runs 100 ms of main-looper time to deliver posted results.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Gives background work time to end and runs what it posted. */
    protected static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
