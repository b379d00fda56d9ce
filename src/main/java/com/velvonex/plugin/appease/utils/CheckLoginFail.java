/*
 * Counts failed logins as a string in shared preferences under AppConfig.LOGINFAIL and opens
 * LoginFailActivity when the count reaches three. The single instance is created lazily with
 * double-checked locking on a volatile field. It holds no state of its own; the count lives only
 * in preferences.
 */
package com.velvonex.plugin.appease.utils;

import android.content.Context;
import android.content.Intent;

import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.appease.config.AppConfig;
import com.velvonex.plugin.appease.ui.loginfail.LoginFailActivity;

public class CheckLoginFail {
    private static volatile CheckLoginFail mCheckLoginFail;
    public static CheckLoginFail getInstance() {
        if(mCheckLoginFail == null)
        {
            synchronized(CheckLoginFail.class)
            {
                if (mCheckLoginFail == null)
                {
                    mCheckLoginFail = new CheckLoginFail();
                }
            }
        }
        return mCheckLoginFail;
    }
    /**
     * 登录失败做两个事情：
     *      1. 登录失败， 次数加1
     *      2. 失败次数等于3， 跳转客服页面， 并且将失败次数置为0
     */
    public void addLoginFailCount(Context context) {
        // A missing value reads as the default "", which marks a first failure. Example sequence:
        // "" becomes "1", "1" becomes "2", and "2" becomes 3, which opens the screen and stores
        // "0".
        if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.LOGINFAIL, "")))) {
            //第一次登陆失败
            SharedPreferencesHelper.put(AppConfig.LOGINFAIL, "1");
        } else {
            //多次登陆失败，次数加1
            int loginfail = 1 + Integer.valueOf(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.LOGINFAIL, "")));
            SharedPreferencesHelper.put(AppConfig.LOGINFAIL, String.valueOf(loginfail));
            // Only an exact 3 opens the screen; because the count is then stored as "0", three
            // more failures are needed to open it again.
            if (loginfail == 3) {
                //如果登录失败3次，需要跳转界面
                context.startActivity(new Intent(context, LoginFailActivity.class));
                SharedPreferencesHelper.put(AppConfig.LOGINFAIL, "0");
            }
        }
    }

    public void clearLoginFailCount() {
        // Stores "0" instead of removing the key, so the next failure goes through the increment
        // branch and stores 1.
        SharedPreferencesHelper.put(AppConfig.LOGINFAIL, "0");
    }
}
