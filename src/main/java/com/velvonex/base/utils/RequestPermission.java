/*
 * Runtime-permission helpers for five groups: phone state, storage, calendar, fine location and
 * camera. Each helper checks whether every permission in the group's array is already granted and,
 * if not, opens the system request dialog with a group-specific request code. Each group has an
 * Activity overload and a support Fragment overload. The Fragment overloads check through the host
 * activity but request through the fragment, so the answer is delivered to that fragment. The
 * boolean returned reports only the state before any dialog; the user's answer arrives later in
 * onRequestPermissionsResult, where isPermissionGranted reads the grant array and the REQUEST_
 * code tells the groups apart.
 */
package com.velvonex.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;

/**
 * 动态权限申请
 */
public class RequestPermission {
    /**
     * Request codes passed to requestPermissions. The same value comes back in
     * onRequestPermissionsResult, so each must stay distinct from the others and from any other
     * request code the calling screen uses.
     */
    public static final int REQUEST_PHONE = 0;
    public static final int REQUEST_READ = 1;
    public static final int REQUEST_CALENDAR = 2;
    public static final int REQUEST_LOCATION = 3;
    public static final int REQUEST_CAMERA = 4;

    /**
     * Permission arrays, one per group. A group counts as granted only when every entry is
     * granted, and the whole array is requested together even if only one entry is missing.
     */
    private static final String[] PERMISSION_CAMERA = new String[]{
            Manifest.permission.CAMERA
    };

    private static final String[] PERMISSION_PHONE = new String[]{
            Manifest.permission.READ_PHONE_STATE,
    };

    private static final String[] PERMISSION_READ = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] PERMISSION_CALENDAR = new String[]{
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };

    private static final String[] PERMISSION_LOCATION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * 请求PHONE权限
     *
     * @param activity activity
     */
    public static boolean requestPhonePermission(Activity activity) {
        // Starts true so that below Android 6.0 (API 23), where permissions are granted at install
        // time, the method reports granted without checking or requesting anything.
        boolean isGrant = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : PERMISSION_PHONE) {
                // Stops at the first missing permission, since one gap is enough to request the
                // whole group.
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    isGrant = false;
                    break;
                }
            }
            if (!isGrant) {
                // The request is asynchronous: the method returns false at once, before the user
                // has answered.
                activity.requestPermissions(PERMISSION_PHONE, REQUEST_PHONE);
            }
        }
        return isGrant;
    }

    /**
     * 请求PHONE权限
     *
     * @param fragment fragment
     */
    public static boolean requestPhonePermission(Fragment fragment) {
        boolean isGrant = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : PERMISSION_PHONE) {
                // getActivity() must be non-null, so the fragment has to be attached when this is
                // called.
                if (fragment.getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    isGrant = false;
                    break;
                }
            }
            if (!isGrant) {
                Log.e("请在系统应用开启手机联系人的读写权限");
                // Requesting through the fragment rather than its activity routes the answer to
                // the fragment's own onRequestPermissionsResult.
                fragment.requestPermissions(PERMISSION_PHONE, REQUEST_PHONE);
            }
        }
        return isGrant;
    }

    /**
     * 请求READ权限
     *
     * @param activity activity
     */
    public static boolean requestReadPermission(Activity activity) {
        boolean isGrant = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : PERMISSION_READ) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    isGrant = false;
                    break;
                }
            }
            if (!isGrant) {
                Log.e("请在系统应用了开启文件读写权限");
                activity.requestPermissions(PERMISSION_READ, REQUEST_READ);
            }
        }
        return isGrant;
    }

    /**
     * 请求READ权限
     *
     * @param fragment fragment
     */
    public static boolean requestReadPermission(Fragment fragment) {
        boolean isGrant = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This loop has no break, so it checks every storage permission; the result is the
            // same either way, false if any one is missing.
            for (String permission : PERMISSION_READ) {
                if (fragment.getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    isGrant = false;
                }
            }
            if (!isGrant) {
                // Both branches make the same request; only the branch taken when no rationale is
                // to be shown also logs a message.
                if (fragment.shouldShowRequestPermissionRationale(Manifest.permission_group.STORAGE)) {
                    fragment.requestPermissions(PERMISSION_READ, REQUEST_READ);
                } else {
                    Log.e("请在系统应用了开启文件读写权限");
                    fragment.requestPermissions(PERMISSION_READ, REQUEST_READ);
                }
            }
        }
        return isGrant;
    }

    /**
     * 请求读取日历权限
     *
     * @param activity activity
     */
    public static boolean requestCalendarPermission(Activity activity) {
        boolean isGrant = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : PERMISSION_CALENDAR) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    isGrant = false;
                    break;
                }
            }
            if (!isGrant) {
                // The rationale check only decides whether a message is logged; the calendar
                // request is made in either case.
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission_group.CALENDAR)) {
                    activity.requestPermissions(PERMISSION_CALENDAR, REQUEST_CALENDAR);
                } else {
                    Log.e("请在系统应用了开启日历读写权限");
                    activity.requestPermissions(PERMISSION_CALENDAR, REQUEST_CALENDAR);
                }
            }
        }
        return isGrant;
    }

    /**
     * 请求读取日历权限
     *
     * @param fragment fragment
     */
    public static boolean requestCalendarPermission(Fragment fragment) {
        boolean isGrant = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : PERMISSION_CALENDAR) {
                if (fragment.getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    isGrant = false;
                    break;
                }
            }
            if (!isGrant) {
                if (fragment.shouldShowRequestPermissionRationale(Manifest.permission_group.CALENDAR)) {
                    fragment.requestPermissions(PERMISSION_CALENDAR, REQUEST_CALENDAR);
                } else {
                    Log.e("请在系统应用了开启日历读写权限");
                    fragment.requestPermissions(PERMISSION_CALENDAR, REQUEST_CALENDAR);
                }
            }
        }
        return isGrant;
    }

    /**
     * 请求读取地址信息权限
     *
     * @param activity activity
     */
    public static boolean requestLocationPermission(Activity activity) {
        boolean isGrant = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : PERMISSION_LOCATION) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    isGrant = false;
                    break;
                }
            }
            if (!isGrant) {
                // As in the calendar helpers, the request is made whichever way the rationale
                // check goes.
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission_group.LOCATION)) {
                    activity.requestPermissions(PERMISSION_LOCATION, REQUEST_LOCATION);
                } else {
                    Log.e("请在系统应用开启GPS定位权限");
                    activity.requestPermissions(PERMISSION_LOCATION, REQUEST_LOCATION);
                }
            }
        }
        return isGrant;
    }

    /**
     * 请求读取地址信息权限
     *
     * @param fragment fragment
     */
    public static boolean requestLocationPermission(Fragment fragment) {
        boolean isGrant = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : PERMISSION_LOCATION) {
                if (fragment.getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    isGrant = false;
                    break;
                }
            }
            if (!isGrant) {
                if (fragment.shouldShowRequestPermissionRationale(Manifest.permission_group.LOCATION)) {
                    fragment.requestPermissions(PERMISSION_LOCATION, REQUEST_LOCATION);
                } else {
                    Log.e("请在系统应用开启GPS定位权限");
                    fragment.requestPermissions(PERMISSION_LOCATION, REQUEST_LOCATION);
                }
            }
        }
        return isGrant;
    }

    /**
     * 请求相机权限
     *
     * @param activity activity
     */
    public static boolean requestCameraPermission(Activity activity) {
        boolean isGrant = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : PERMISSION_CAMERA) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    isGrant = false;
                    break;
                }
            }
            if (!isGrant) {
                // Here the rationale is queried for the single CAMERA permission, and the request
                // is again made on both branches.
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    activity.requestPermissions(PERMISSION_CAMERA, REQUEST_CAMERA);
                } else {
                    Log.e("请在系统应用开启拍照权限");
                    activity.requestPermissions(PERMISSION_CAMERA, REQUEST_CAMERA);
                }
            }
        }
        return isGrant;
    }

    /**
     * 请求相机权限
     *
     * @param fragment fragment
     */
    public static boolean requestCameraPermission(Fragment fragment) {
        boolean isGrant = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : PERMISSION_CAMERA) {
                if (fragment.getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    isGrant = false;
                    break;
                }
            }
            if (!isGrant) {
                if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    fragment.requestPermissions(PERMISSION_CAMERA, REQUEST_CAMERA);
                } else {
                    Log.e("请在系统应用开启拍照权限");
                    fragment.requestPermissions(PERMISSION_CAMERA, REQUEST_CAMERA);
                }
            }
        }
        return isGrant;
    }

    /**
     * Meant for onRequestPermissionsResult: returns true only when the array is non-empty and
     * every entry equals PERMISSION_GRANTED (0). For example, {0, 0} gives true, and {0, -1} stops
     * at index 1 and gives false. An empty array, which the system delivers when the request is
     * interrupted, also gives false.
     */
    public static boolean isPermissionGranted(int[] grantResults) {
        boolean isGrant = false;
        if (grantResults.length > 0) {
            isGrant = true;
            for (int index = 0; index < grantResults.length; index++) {
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    isGrant = false;
                    break;
                }
            }
        }
        return isGrant;
    }
}
