/*
 * Collects facts about the device and app for reporting to a server. Single-value helpers read the
 * screen, OS, CPU, memory, storage, network, telephony IDs, Android ID, Wi-Fi MAC and WebView user
 * agent. The two bean builders call most of those helpers and copy the results into a DeviceBean.
 * One builder puts the IDs on the bean itself; the other nests them in an AndroidEntity together
 * with advertising IDs read from shared preferences. A persisted random UUID from
 * SharedPreferencesHelper and the agent version from ChannelConfigUtil are also pulled in. Apart
 * from that persisted UUID, the methods keep no state, so each call reads fresh values.
 */
package com.velvonex.base.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velvonex.base.bean.DeviceBean;
import com.velvonex.base.config.AppConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DeviceInfo {

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The check is case-sensitive. For example, manufacturer "acme" with model "acme X1" gives
        // "Acme X1", and model "X1" gives "Acme X1" too.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        // Only the first character may change; the rest of the string is kept as it is.
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    //获取设备UUID
    public static String getDeviceUUID(Context context) {
        // Both values stay empty when READ_PHONE_STATE is denied. The result then still repeats
        // for the same device, as long as the permission state and the Android ID stay the same.
        String imei = "";
        String simSerialNumber = "";
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Log.d("getDeviceUUID READ_PHONE_STATE Denied");
        } else {
            Log.d("getDeviceUUID READ_PHONE_STATE Granted");
            // The "" + concatenation turns a null device ID into the text "null" instead of
            // failing.
            imei = "" + tManager.getDeviceId();
            Log.d("device_id", StrUtil.isEmpty(tManager.getDeviceId()) ? "" : tManager.getDeviceId());
            simSerialNumber = "" + tManager.getSimSerialNumber();
        }
        String androidId = "" + Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Only string hash codes go into the UUID. The Android ID hash forms the high 64 bits; the
        // IMEI hash shifted left by 32, OR-ed with the SIM serial hash, forms the low 64 bits.
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) imei.hashCode() << 32) | simSerialNumber.hashCode());
        return deviceUuid.toString();
    }

    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getIMSI(Context context) {
        String imsi = "";
        //获取IMSI
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // A denied permission yields "UNKNOWN", while a null subscriber ID yields lowercase
            // "unknown". Callers can tell the two cases apart by case.
            imsi = "UNKNOWN";
            Log.d("getIMSI READ_PHONE_STATE Denied");
        } else {
            Log.d("getIMSI READ_PHONE_STATE Granted");
            imsi = telephonyManager.getSubscriberId();
        }
        if (imsi == null) imsi = "unknown";
        return imsi;
    }

    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        String imei;
        //获取IMEI
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            imei = "UNKNOWN";
            Log.d("getIMEI READ_PHONE_STATE Denied");
        } else {
            Log.d("getIMEI READ_PHONE_STATE Granted");
            imei = telephonyManager.getDeviceId();
        }
        // An empty device ID is replaced as well. getIMSI, by contrast, only replaces null.
        if (imei == null || imei.isEmpty()) imei = "unknown";
        return imei;
    }

    //公共 包名
    public static String getApkPackageName(Context context) {
        return context.getApplicationContext().getPackageName();
    }

    //公共 应用名称
    public static synchronized String getAppName(Context context) {
        // Returns null when the package or the label resource cannot be found; the exception is
        // logged.
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            // labelRes is a resource ID. If the label was set as plain text rather than as a
            // resource, the lookup throws, and the catch below handles it.
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            Log.e(e.toString());
        }
        return appName;
    }

    //用户设备 屏幕宽度
    private static String getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        // getSize reports the size of the default display in pixels, so point.x is the width.
        display.getSize(point);
        return String.valueOf(point.x);
    }

    //用户设备 屏幕高度
    private static String getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return String.valueOf(point.y);
    }

    // CPU 型号
    public static String getCpuModel() {
        String cpuInfoPath = "/proc/cpuinfo", line = "";
        String cpu = "";
        try {
            FileReader fr = new FileReader(cpuInfoPath);
            BufferedReader br = new BufferedReader(fr);
            while ((line = br.readLine()) != null) {
                // Takes the first line containing "Hardware" and keeps the text after its first
                // colon, leading space included. The result is empty if no such line exists or the
                // file cannot be read.
                if (line.contains("Hardware")) {
                    cpu = line.split(":")[1];
                    break;
                }
            }
            if (cpu == null) {
                cpu = "";
            }
            br.close();
        } catch (IOException e) {
            cpu = "";
            Log.e(e.toString());
        }
        return cpu;
    }

    // 游戏版本号
    public static String getGameVersion(Context context) {
        // Stays "0.0.0" only when the package lookup fails. A package without a versionName makes
        // the method return null.
        String versionName = "0.0.0";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    //标准版 获取设备UUID

    public static String getDeviceUUID() {
        String deviceUUID = "";
        // The stored ID is read through String.valueOf, so any stored type counts as its text
        // form. A new ID is created only when that text is empty.
        if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.Constants.DEVICE_UUID, "")))) {
            // UUID text with its four hyphens removed: 32 hex characters, stored so later calls
            // return the same value.
            deviceUUID = UUID.randomUUID().toString().trim().replaceAll("-", "");
            SharedPreferencesHelper.put(AppConfig.Constants.DEVICE_UUID, deviceUUID);
        } else {
            deviceUUID = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.Constants.DEVICE_UUID, ""));
        }
        return deviceUUID;
    }

    //获取网络信息
    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * @return true if the current network is Wi-Fi.
     */
    public static boolean checkWifi(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // Returns false when there is no active network at all.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Flat variant: the Android ID, IMSI and IMEI are set directly on the bean, and there is no
     * AndroidEntity and no AAID, OAID or VAID.
     */
    public static DeviceBean getStatisticsDeviceBean(Context context) {
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setDeviceId(getDeviceUUID(context));
        deviceBean.setDeviceName(getDeviceName());
        deviceBean.setScreenWidth(getScreenWidth(context));
        deviceBean.setScreenHeight(getScreenHeight(context));
        deviceBean.setOsType("android");
        // getNewMac runs a second time for the value, so the interfaces are scanned twice. Null is
        // stored as an empty string.
        deviceBean.setDeviceMac(StrUtil.isEmpty(getNewMac()) ? "" : getNewMac());
        deviceBean.setOsVer(Build.VERSION.SDK_INT + "|" + Build.VERSION.RELEASE);
        deviceBean.setVelvonexSdkVersion(ChannelConfigUtil.getInstance().getAgentVersion(context));
        // Any state other than Wi-Fi, including no connection, is reported as "4g".
        deviceBean.setNetType(checkWifi(context) ? "wifi" : "4g");
        deviceBean.setCpuAmount("" + Runtime.getRuntime().availableProcessors());
        deviceBean.setCpuModel(getCpuModel());
        // RAM and ROM sizes are formatted text such as "3GB", produced by fileSize.
        deviceBean.setRamSize(getRamSize(context));
        deviceBean.setRomSize(getRomSize());
        deviceBean.setDeviceUuid(getDeviceUUID());
        deviceBean.setUserAgent(DeviceInfo.getUserAgent(context));
        deviceBean.setAndroidId(getAndroidId(context));
        deviceBean.setAndroidImsi(getIMSI(context));
        deviceBean.setAndroidImei(getIMEI(context));
        return deviceBean;
    }

    /**
     * Nested variant: builds the same base fields as getStatisticsDeviceBean, then groups the
     * device IDs under an AndroidEntity.
     */
    public static DeviceBean getDeviceBean(Context context) {
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setDeviceId(getDeviceUUID(context));
        deviceBean.setDeviceName(getDeviceName());
        deviceBean.setScreenWidth(getScreenWidth(context));
        deviceBean.setScreenHeight(getScreenHeight(context));
        deviceBean.setOsType("android");
        deviceBean.setDeviceMac(StrUtil.isEmpty(getNewMac()) ? "" : getNewMac());
        deviceBean.setOsVer(Build.VERSION.SDK_INT + "|" + Build.VERSION.RELEASE);
        deviceBean.setVelvonexSdkVersion(ChannelConfigUtil.getInstance().getAgentVersion(context));
        deviceBean.setNetType(checkWifi(context) ? "wifi" : "4g");
        deviceBean.setCpuAmount("" + Runtime.getRuntime().availableProcessors());
        deviceBean.setCpuModel(getCpuModel());
        deviceBean.setRamSize(getRamSize(context));
        deviceBean.setRomSize(getRomSize());
        deviceBean.setDeviceUuid(getDeviceUUID());
        deviceBean.setUserAgent(DeviceInfo.getUserAgent(context));
        DeviceBean.AndroidEntity android = new DeviceBean.AndroidEntity();
        android.setAndroidId(getAndroidId(context));
        android.setAndroidImei(getIMEI(context));
        android.setAndroidImsi(getIMSI(context));
        // These three IDs are only read back from shared preferences here, with an empty default.
        // They stay empty until something else has stored them under these keys.
        android.setAndroidAaid(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.Constants.ANDROID_AAID, "")));
        android.setAndroidOaid(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.Constants.ANDROID_OAID, "")));
        android.setAndroidVaid(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.Constants.ANDROID_VAID, "")));
        deviceBean.setAndroid(android);
        return deviceBean;
    }

    public static String getUserAgent(Context ctx) {
        String userAgent;
        // WebSettings.getDefaultUserAgent exists only from API 17. Older devices create a
        // throwaway WebView to read its user agent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            WebView webview = new WebView(ctx);
            WebSettings settings = webview.getSettings();
            userAgent = settings.getUserAgentString();
        } else {
            userAgent = WebSettings.getDefaultUserAgent(ctx);
        }
        return userAgent;
    }

    private static String getNewMac() {
        String macSerial = null;
        StringBuilder mac = new StringBuilder();
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is looked at, matched without regard to case. The
                // result is null if it is absent.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return macSerial;
                }

                for (byte b : macBytes) {
                    // %02X prints each byte as two uppercase hex digits, negative bytes included;
                    // -1 becomes "FF". A trailing colon follows each byte until it is removed
                    // below, giving "AA:BB:CC:DD:EE:FF".
                    mac.append(String.format("%02X:", b));
                }

                if (mac.length() > 0) {
                    mac.deleteCharAt(mac.length() - 1);
                }
                macSerial = mac.toString();
                break;
            }
        } catch (Exception ex) {
            Log.e(ex.toString());
        }
        return macSerial;
    }

    public static String getRamSize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        String[] sizeAndUnit;
        // totalMem exists only from API 16. Older devices report available memory instead, so the
        // value means something different there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            sizeAndUnit = fileSize(mi.totalMem);
        } else {
            sizeAndUnit = fileSize(mi.availMem);
        }
        return sizeAndUnit[0] + sizeAndUnit[1];
    }

    /**
     * Divides by 1000 per step, not 1024, and integer division drops remainders. For example,
     * 3,950,000,000 bytes becomes 3,950,000 KB, then 3,950 MB, then "3" with suffix "GB". Values
     * under 1000 get an empty suffix, and GB is the largest unit.
     */
    private static String[] fileSize(long sz) {
        String suffix = "";
        if (sz >= 1000) {
            suffix = "KB";
            sz /= 1000;
            if (sz >= 1000) {
                suffix = "MB";
                sz /= 1000;
                if (sz >= 1000) {
                    suffix = "GB";
                    sz /= 1000;
                }
            }
        }
        DecimalFormat df = new DecimalFormat();
        // is this ok to always have no decimal, should we just cast to int instead ?
        df.setGroupingSize(3);
        String[] res = new String[2];
        res[0] = df.format(sz);
        res[1] = suffix;
        return res;
    }

    public static String getRomSize() {
        String path = Environment.getDataDirectory().getAbsolutePath();
        long size = getTotalSpace(path);
        String[] res = fileSize(size);
        return res[0] + res[1];
    }

    private static long getTotalSpace(String path) {
        long totalsize;

        StatFs statfs = new StatFs(path);
        long blocksize, blocks;
        // The long variants exist only from API 18. On older devices the int getters return values
        // that are multiplied here as longs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blocksize = statfs.getBlockSizeLong();
            blocks = statfs.getBlockCountLong();
        } else {
            blocksize = statfs.getBlockSize();
            blocks = statfs.getBlockCount();
        }
        // Total capacity of the data partition, not the free space.
        totalsize = blocks * blocksize;

        return totalsize;
    }
}
