package com.velvonex.plugin.jhlogin.cache;

import android.content.Context;

/**
 * Keeps the application context for the login plugin.
 */
public class ApplicationCache {

    /**
     * Stays null until init() is called.
     */
    public static Context mApplicationContext;

    public static void init(Context context) {
        // Keeps the application context, not the caller's, so a passed Activity is not held here.
        mApplicationContext = context.getApplicationContext();
    }
}
