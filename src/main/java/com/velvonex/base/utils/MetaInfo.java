/*
 * Reads identifiers from the app manifest's meta-data and caches each one in a static field for
 * the life of the process. Every getter follows the same path. It returns the cached value when it
 * is non-null. Otherwise it reads the meta-data bundle from PackageManager, stores the value and
 * returns it. Any failure, such as a missing package or a missing meta-data bundle, is logged, and
 * the getter returns null without caching, so the next call tries again.
 */
package com.velvonex.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaInfo {
    /**
     * Per-process caches. Each one is set by its getter on the first successful read and is never
     * cleared.
     */
    private static String gameId;
    private static String channelId;
    private static String packageId;
    private static String clientKey;
    private static String cloneId;
    private static String logo;

    private static final String VELVONEX_GAME_ID = "VELVONEX_GAME_ID";
    private static final String VELVONEX_CHANNEL_ID = "VELVONEX_CHANNEL_ID";
    private static final String VELVONEX_PACKAGE_ID = "VELVONEX_PACKAGE_ID";
    private static final String VELVONEX_CLIENT_KEY = "VELVONEX_CLIENT_KEY";
    private static final String VELVONEX_CLONE_ID = "JH_CLONE_ID";
    private static final String VELVONEX_LOGO = "JH_LOGO";

    private MetaInfo() {

    }

    public static String getGameId(Context context) {
        String gameId = null;
        try {
            if (null != MetaInfo.gameId) {
                gameId = MetaInfo.gameId;
            } else {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // String.valueOf accepts numeric meta-data, such as an Integer. A missing key
                // becomes the text "null", and because that text is non-null it is cached for
                // good.
                MetaInfo.gameId = String.valueOf(appInfo.metaData.get(VELVONEX_GAME_ID));
                Log.d("gameId = " + MetaInfo.gameId);
                gameId = MetaInfo.gameId;
            }

        } catch (Exception e) {
            Log.e("GameId meta-data not found: " + e.getMessage());
        }

        return gameId;
    }

    public static String getChannelId(Context context) {
        String channelId = null;
        try {
            if (null != MetaInfo.channelId) {
                channelId = MetaInfo.channelId;
            } else {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                MetaInfo.channelId = String.valueOf(appInfo.metaData.get(VELVONEX_CHANNEL_ID));
                Log.d("channelId = " + MetaInfo.channelId);
                channelId = MetaInfo.channelId;
            }
        } catch (Exception e) {
            Log.e("channelId meta-data not found: " + e.getMessage());
        }

        return channelId;
    }

    public static String getPackageId(Context context) {
        String packageId = null;
        try {
            if (null != MetaInfo.packageId) {
                packageId = MetaInfo.packageId;
            } else {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                MetaInfo.packageId = String.valueOf(appInfo.metaData.get(VELVONEX_PACKAGE_ID));
                Log.d("packageId = " + MetaInfo.packageId);
                packageId = MetaInfo.packageId;
            }
        } catch (Exception e) {
            Log.e("packageId meta-data not found: " + e.getMessage());
        }

        return packageId;
    }

    public static String getClientKey(Context context) {
        String clientKey = null;
        try {
            if (null != MetaInfo.clientKey) {
                clientKey = MetaInfo.clientKey;
            } else {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // getString is used here, unlike the other getters. It returns null for a missing
                // key or a non-string value. A null result is not cached, so each call reads the
                // manifest again.
                MetaInfo.clientKey = appInfo.metaData.getString(VELVONEX_CLIENT_KEY);
                clientKey = MetaInfo.clientKey;
            }
        } catch (Exception e) {
            Log.e("clientKey meta-data not found: " + e.getMessage());
        }

        return clientKey;
    }

    public static String getCloneId(Context context) {
        String result = null;
        try {
            if (null != MetaInfo.cloneId) {
                result = MetaInfo.cloneId;
            } else {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // The JH_ key constants are looked up exactly as written, like the others. A
                // missing key becomes the cached text "null".
                MetaInfo.cloneId = String.valueOf(appInfo.metaData.get(VELVONEX_CLONE_ID));
                result = MetaInfo.cloneId;
            }
        } catch (Exception e) {
            Log.e("getCloneId meta-data not found: " + e.getMessage());
        }
        return result;
    }

    public static String getLogo(Context context) {
        String result = null;
        try {
            if (null != MetaInfo.logo) {
                result = MetaInfo.logo;
            } else {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                MetaInfo.logo = String.valueOf(appInfo.metaData.get(VELVONEX_LOGO));
                result = MetaInfo.logo;
            }
        } catch (Exception e) {
            Log.e("getLogo meta-data not found: " + e.getMessage());
        }
        return result;
    }
}
