/*
 * Wraps android.util.Log with a threshold: a message prints only when LOG_LEVEL is at or below its
 * level constant. With the level fixed at LEVEL_ENABLE (-255), below both constants, all debug and
 * error calls print. The one-argument forms use the shared TAG.
 */
package com.velvonex.base.utils;

public final class Log {
    public static final int LEVEL_ENABLE = -255;
    public static final int LEVEL_DEBUG = 16;
    public static final int LEVEL_ERROR = 48;
    public static final String TAG = "JHLOG";
    /**
     * Lower means more output. At 48, for example, d calls would be dropped (48 > 16) while e
     * calls would still print.
     */
    private static int LOG_LEVEL = LEVEL_ENABLE;

    public static void d(String msg) {
        if (LOG_LEVEL <= LEVEL_DEBUG) {
            android.util.Log.d(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LOG_LEVEL <= LEVEL_DEBUG) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        if (LOG_LEVEL <= LEVEL_ERROR) {
            android.util.Log.e(TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LOG_LEVEL <= LEVEL_ERROR) {
            android.util.Log.e(tag, msg);
        }
    }
}
