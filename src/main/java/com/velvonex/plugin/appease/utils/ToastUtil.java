/*
 * Shows a message in a custom toast layout at a caller-chosen gravity and offset. One static Toast
 * is reused, and its content view is swapped on each call.
 */
package com.velvonex.plugin.appease.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velvonex.base.utils.ResourceUtils;

/**
 * Toast统一管理类
 */
public class ToastUtil {
    /**
     * Gate for all toasts; nothing in this class changes it from true.
     */
    private static boolean isShow = true;
    private static Toast mToast = null;//Toast的对象！

    private ToastUtil() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("不能被实例化");
    }

    /**
     * 自定义Toast效果位置居
     *
     * @param context  context
     * @param message  message
     * @param duration duration
     */
    public static void customToastGravity(Context context, CharSequence message, int duration,
                                          int gravity, int xOffset, int yOffset) {
        if (isShow) {
            // Built once from the application context, so the duration passed on the first call
            // sticks for every later call.
            if (mToast == null) {
                mToast = Toast.makeText(context.getApplicationContext(), "", duration);
            }

            View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "jh_appease_toast"), null);
            TextView tvMessage = (TextView) view.findViewById(ResourceUtils.getId(context, "tv_message_toast"));
            tvMessage.setText(message);

            mToast.setView(view);
            mToast.setGravity(gravity, xOffset, yOffset); //设置Toast提示的位置
            mToast.show();
        }
    }

}
