/*
 * Stateless Android checks: screen orientation, whether this app's own process is in the
 * foreground, and whether any of three listed packages is installed. The private constructor
 * blocks instantiation, and each call reads fresh system state.
 */
package com.velvonex.plugin.jhlogin.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;

import java.util.List;

public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Anything but landscape (2) counts as portrait.
     */
    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // The system may return null instead of an empty list; having no process info counts as
        // not foreground.
        if (appProcesses == null) return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only an exact name match counts, so a secondary process named like "pkg:remote" is
            // not taken as this app.
            if (appProcess.processName.equals(packageName) &&
                    appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * QQ客户端是否安装（QQ、QQ轻聊版、TIM）
     */
    public static boolean isQQClientAvailable(Context context) {
        // Flag 0 asks only for basic package info; the loop returns at the first listed name it
        // finds.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            String name = packageInfo.packageName;
            if (name.equals("com.tencent.mobileqq") || name.equals("com.tencent.qqlite") || name.equals("com.tencent.tim")) {
                return true;
            }
        }
        return false;
    }
}
