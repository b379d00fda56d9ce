package com.velvonex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velvonex.api.ChannelApi;
import com.velvonex.base.statistics.observer.ObserverManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import sdkserver.SdkServer;

/**
 * Shared by the tests: the stand-in server, and waiting for a request's answer on the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * ChannelApi as a game gets it after a fresh process start: the SDK's singletons outlive a
     * test in this JVM, so they are dropped and the Application starts again.
     */
    public static ChannelApi channelApi() throws Exception {
        for (Class<?> singleton : new Class<?>[]{ChannelApi.class, ObserverManager.class}) {
            for (Field field : singleton.getDeclaredFields()) {
                if (field.getType() == singleton) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        RuntimeEnvironment.getApplication().onCreate();
        return ChannelApi.getInstance();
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
