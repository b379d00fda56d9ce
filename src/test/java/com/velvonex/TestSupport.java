package com.velvonex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import sdkserver.SdkServer;

/**
 * Shared by the tests: the stand-in server, and waiting for a request's answer on the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static SdkServer server() throws Exception {
        return SdkServer.start();
    }

    /**
     * Runs the main looper until the condition holds (a request's answer arrives there once its
     * background part has finished); fails after 15 s.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
