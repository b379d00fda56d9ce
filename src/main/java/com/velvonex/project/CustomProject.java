/*
 * Forwards login and pay unchanged to the inherited mChannel once the shared InitManager reports
 * that initialization is done. Before that, each call only shows a short toast and returns.
 */
package com.velvonex.project;

import android.app.Activity;
import android.widget.Toast;

import com.velvonex.base.utils.Log;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrderInfo;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.parse.init.InitManager;
import com.velvonex.common.parse.project.Project;

/**
 * customize project
 */
public class CustomProject extends Project {

    @Override
    public void login(Activity context, CallBackListener<LoginInfo> listener) {
        Log.d("CustomProject login");
        // While init is incomplete the listener is never called, so the caller gets neither a
        // success nor a failure callback.
        if (!InitManager.getInstance().getInitState()) {
            Toast.makeText(context, "请先初始化", Toast.LENGTH_SHORT).show();
        } else {
            mChannel.login(context, listener);
        }
    }

    @Override
    public void pay(Activity context, OrderInfo orderInfo, CallBackListener listener) {
        Log.d("CustomProject pay");
        if (!InitManager.getInstance().getInitState()) {
            Toast.makeText(context, "请先初始化", Toast.LENGTH_SHORT).show();
        } else {
            mChannel.pay(context, orderInfo, listener);
        }
    }
}
