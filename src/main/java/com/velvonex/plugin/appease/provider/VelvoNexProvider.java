/*
 * FileProvider subclass that builds content URIs under an authority made of the app's package name
 * plus a fixed suffix. It also asks PackageManager whether this provider is declared for the app.
 */
package com.velvonex.plugin.appease.provider;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class VelvoNexProvider extends FileProvider {
    private static final String AUTHORITY_SUFFIX = ".velvonex.fileprovider";
    public static Uri uri(Context context, File file) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for the provider.
        return getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
    }

    // On API 24+, reports whether this provider is declared in the manifest
    @SuppressLint("WrongConstant")
    public static boolean isFileProviderDeclared(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return false;
        ComponentName name = new ComponentName(context, VelvoNexProvider.class);
        try {
            return context.getPackageManager().getProviderInfo(name, PackageManager.GET_META_DATA) != null;
        } catch (PackageManager.NameNotFoundException e) {
            // An undeclared provider surfaces as NameNotFoundException, which is mapped to false.
            return false;
        }
    }
}
