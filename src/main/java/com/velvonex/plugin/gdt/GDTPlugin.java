/*
 * Reports app lifecycle, login, payment and level events to the GDTAction SDK from the host plugin
 * callbacks. onApplicationOnCreate initialises the SDK with an action set id and secret read from
 * manifest meta-data, and that has to happen before the logAction calls below. Each onResume logs
 * START_APP once project init is flagged as done. On Android M and later it also needs
 * READ_PHONE_STATE: a denial clears mIsShow and shows a dialog pointing to app settings, and no
 * new request is made until onStop sees the app leave the foreground. Payment amounts are scaled
 * by the GDT_RATE meta-data value through decimal multiplication.
 */
package com.velvonex.plugin.gdt;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.google.gson.Gson;
import com.velvonex.base.config.AppConfig;
import com.velvonex.base.plugin.Plugin;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.gdt.dialog.CommonAlertDialog;
import com.velvonex.plugin.jhlogin.utils.CommonUtils;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GDTPlugin extends Plugin {

    /**
     * Gates the permission check in reportAppStart. It is false after a denial, so the request is
     * not repeated on every resume, and onStop sets it back to true once the app is in the
     * background.
     */
    private boolean mIsShow = true;
    private CommonAlertDialog mCommonAlertDialog;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognise the answer to this plugin's own request.
     */
    public static final int REQUEST_PHONE = 1024;

    @Override
    protected synchronized void initPlugin() {
        super.initPlugin();

    }

    @Override
    public void onApplicationOnCreate(Context context) {
        super.onApplicationOnCreate(context);
        Log.d("GDT onApplicationOnCreate");
        GDTAction.init(context, readMeta(context, "GDT_ACTION_SET_ID"), readMeta(context, "GDT_APP_SECRET_KEY"));
    }

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);
        Log.d("GDT onCreate");

    }


    @Override
    public void onResume(Context context) {
        super.onResume(context);
        Log.d("GDT onResume");
        // The preference is read with an empty default, so START_APP is skipped until the project
        // init flag has been stored as the text true.
        if (String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.Constants.IS_PROJECT_INIT_SUCCESS, "")).equals("true")) {
            reportAppStart(context);
        }
    }

    @Override
    public void onPay(Context context, Object orderInfo) {
        super.onPay(context, orderInfo);
        Log.d("GDT onPay");
        if (!StrUtil.isEmpty(StrUtil.objecToMap(orderInfo).toString())) {
            if (StrUtil.objecToMap(orderInfo).get("paySuccess").toString().equals("true")) {
                JSONObject actionParam = new JSONObject();
                // GDT_RATE comes from manifest meta-data as text and scales the amount; for
                // example money 6 with a rate of 100 reports a value of 600.0.
                Double mGdtRate = Double.valueOf(readMeta(context, "GDT_RATE"));

                Log.d("GDT 上报金额: " + multiply(Double.valueOf(StrUtil.objecToMap(orderInfo).get("money").toString()),
                        mGdtRate) + " 分");
                try {
                    actionParam.put("value", multiply(Double.valueOf(StrUtil.objecToMap(orderInfo).get("money").toString()),
                            mGdtRate));
                } catch (JSONException e) {
                    Log.e("GDTAction PURCHASE exception " + e.getMessage());
                }
                // PURCHASE is logged even when putting the value failed, in which case the
                // parameters are empty.
                GDTAction.logAction("PURCHASE", actionParam);
            }
        }
    }

    @Override
    public void onLogin(Context context, Object loginBean) {
        super.onLogin(context, loginBean);
        Log.d("GDT 注册行为上报 " + new Gson().toJson(loginBean));
        JSONObject actionParam = new JSONObject();
        try {
            // The user id becomes the outer_action_id of the REGISTER action, and REGISTER is
            // logged whether or not this put succeeds.
            actionParam.put("outer_action_id", StrUtil.objecToMap(loginBean).get("userId"));
            Log.d("GDT userId == " + StrUtil.objecToMap(loginBean).get("userId"));
        } catch (JSONException e) {
            Log.e(e.toString());
        }
        GDTAction.logAction("REGISTER", actionParam);
    }

    /**
     * Below Android M runtime permissions do not exist, so START_APP is logged directly. From M on
     * it depends on the permission check, which is skipped entirely while mIsShow is false.
     */
    private void reportAppStart(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mIsShow) {
                checkAndRequestPermission(context);
            }
        } else {
            GDTAction.logAction("START_APP");
        }
    }

    @Override
    public void onStop(Context context) {
        super.onStop(context);
        if (!isAppOnForeground(context)) {
            mIsShow = true;
        }
    }

    /**
     * The context must be an Activity, since the request goes through Activity.requestPermissions
     * and its answer comes back through onRequestPermissionsResult with REQUEST_PHONE.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Context context) {

        List<String> lackedPermission = new ArrayList<String>();
        Activity mActivity = (Activity) context;
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            GDTAction.logAction("START_APP");
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            mActivity.requestPermissions(requestPermissions, GDTPlugin.REQUEST_PHONE);
        }
    }
    /**
     * Returns true only when no entry is PERMISSION_DENIED, so an empty array also counts as
     * granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PHONE) {
            if (hasAllPermissionsGranted(grantResults)) {
                GDTAction.logAction("START_APP");
            }else {
                // Clearing the flag before showing the dialog keeps later resumes from requesting
                // the permission again while the app stays in the foreground.
                mIsShow = false;
                showDialog(context);
            }
        }
    }
    /**
     * Reads a value from the application's manifest meta-data and converts it with String.valueOf.
     * An empty string is returned when the package lookup fails or the meta-data bundle is absent.
     */
    public String readMeta(Context context, String name) {
        String metaStr = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                metaStr = String.valueOf(applicationInfo.metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(e.toString());
        }
        return metaStr;
    }
    /**
     * Any dialog still on screen is dismissed before a new one is built, so repeated denials do
     * not stack dialogs. builder must run before the setters because they write into the views it
     * inflates.
     */
    public void showDialog(final Context context) {
        if(mCommonAlertDialog!=null && mCommonAlertDialog.isShowing()) {
            mCommonAlertDialog.dismiss();
        }
        mCommonAlertDialog = new CommonAlertDialog(context).builder();
        mCommonAlertDialog.setTitle("为保证服务的完整性，我们需要获取您的手机信息");
        mCommonAlertDialog.setCancelable(true);
        mCommonAlertDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity mActivity = (Activity) context;
                // The positive button opens this package's system app details screen, where the
                // user can grant the permission by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                mActivity.startActivity(intent);
            }
        });
        mCommonAlertDialog.show();
    }

    public boolean isAppOnForeground(Context context){
        return CommonUtils.isAppOnForeground(context);
    }

    @Override
    public void uploadUserData(Context context, Object userUploadBean) {
        super.uploadUserData(context, userUploadBean);
        if (!StrUtil.isEmpty(StrUtil.objecToMap(userUploadBean).toString())) {
            String mRoleLevel = String.valueOf(StrUtil.objecToMap(userUploadBean).get("roleLevel"));
            Log.d("GDT UpdateLevel == " + mRoleLevel);
            // roleLevel is turned into text and has to parse as a whole number for
            // Integer.valueOf.
            ActionUtils.onUpdateLevel(Integer.valueOf(mRoleLevel));
        }
    }


    /**
     * Each double goes through Double.toString, so BigDecimal works on its short decimal form
     * rather than its binary value; for example 0.1 times 3 gives 0.3 instead of
     * 0.30000000000000004.
     */
    public static double multiply(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }
}
