package com.velvonex.plugin.jhpay;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velvonex.base.utils.Log;
import com.velvonex.plugin.jhpay.config.StatusCode;
import com.velvonex.plugin.jhpay.interfaces.JHPayCallBackListener;

/**
 * Hands the pay URL of an order to the payment app that opens it. The payment itself happens in
 * that app: success here only means the app took the order ("pending"); with no app that can
 * open the URL the pay fails.
 */
public class JHPayPlugin {

    /**
     * Volatile so no thread can see a partly built instance through the unlocked first check.
     */
    private static volatile JHPayPlugin mJHPayPlugin;

    /**
     * The second null check, inside the lock, stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static JHPayPlugin getInstance() {
        if (mJHPayPlugin == null) {
            synchronized (JHPayPlugin.class) {
                if (mJHPayPlugin == null) {
                    mJHPayPlugin = new JHPayPlugin();
                }
            }
        }
        return mJHPayPlugin;
    }

    public void alipay(Context context, String payUrl, JHPayCallBackListener<String> listener) {
        // The pay type only shows in the log; both methods hand off the same way.
        handOff(context, "alipay", payUrl, listener);
    }

    public void wechatpay(Context context, String payUrl, JHPayCallBackListener<String> listener) {
        handOff(context, "wechat", payUrl, listener);
    }

    private void handOff(Context context, String payType, String payUrl, JHPayCallBackListener<String> listener) {
        Log.d("JHPayPlugin " + payType + " " + payUrl);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl));
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Checked before starting, so "no app" reaches the caller through the same failure as
            // startActivity's own exception.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                throw new ActivityNotFoundException(payUrl);
            }
            context.startActivity(intent);
            // Only means the payment app was opened, not that the order was paid.
            listener.onSuccess("pending");
        } catch (ActivityNotFoundException | NullPointerException e) {
            listener.onFailure(StatusCode.FAILURE, "没有可以支付的应用");
        }
    }
}
