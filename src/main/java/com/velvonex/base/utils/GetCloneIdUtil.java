/*
 * Scans the installed APK's zip entries once for the first name that starts with the clone prefix.
 * It caches the suffix after that prefix in a static field, so later calls skip the file read.
 */
package com.velvonex.base.utils;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Finds the clone id that packaging writes into the installed APK as an empty entry
 * META-INF/jhclone_&lt;id&gt;; "" when there is none.
 */
public class GetCloneIdUtil {

    private static final String CLONE_ENTRY = "META-INF/jhclone_";
    private static String mCloneId;

    private GetCloneIdUtil() {
    }

    public static String getCloneId(Context context) {
        // The cache is set after the first scan even when nothing matched, so an empty result also
        // ends further scans.
        if (mCloneId != null) {
            return mCloneId;
        }
        String cloneId = "";
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(CLONE_ENTRY)) {
                    // For example, an entry META-INF/jhclone_abc gives abc; the first matching
                    // entry in zip order wins.
                    cloneId = name.substring(CLONE_ENTRY.length());
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            // Open or read errors are logged, and the id stays empty.
            Log.e("getCloneId: " + e.getMessage());
        }
        mCloneId = cloneId;
        return cloneId;
    }
}
