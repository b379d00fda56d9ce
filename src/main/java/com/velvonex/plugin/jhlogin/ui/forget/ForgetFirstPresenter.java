/*
 * Sends the two network requests of the first password-recovery step: sending an SMS code and
 * verifying it. Both methods show the view's loading state. Each posts a TreeMap holding the
 * MobileBean under user and the scene string. On any reply they hide loading again, then check the
 * BaseBean ret code. A ret of 1 goes to the matching view callback. Any other code, or a transport
 * failure, goes to showError.
 */
package com.velvonex.plugin.jhlogin.ui.forget;

import com.google.gson.Gson;
import com.velvonex.base.HttpRequest;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.MobileBean;

import java.util.TreeMap;

public class ForgetFirstPresenter extends BasePresenter<ForgetFirstView> {

   /**
    * View given at construction; all callbacks report back to it.
    */
   private  ForgetFirstView forgetFirstView;


    ForgetFirstPresenter(ForgetFirstView mViews) {
        forgetFirstView = mViews;


    }

    public void sendCode( MobileBean mobileBean, String type) {
        forgetFirstView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        // The MobileBean object itself is put in the map under user; TreeMap keeps keys sorted, so
        // scene precedes user.
        params.put("user",mobileBean);
        params.put("scene", type);
        new HttpRequest.HttpRequestBuilder().url("https://sdk-server.example/sendCode").addParams(params).execute(new CallBack() {
            @Override
            public void onSuccess(ResponseSuccess result) {
                // Loading is hidden before parsing in both callbacks, so the dialog closes
                // whatever the outcome.
                forgetFirstView.hideLoading();
                BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                // Only ret 1 counts as sent; otherwise the server's msg is shown.
                if (baseBean.getRet() == 1) {
                    forgetFirstView.sendCode(baseBean);
                } else {
                    forgetFirstView.showError(baseBean.getMsg());
                }
            }

            @Override
            public void onFail(ResponseFailure result) {
                    forgetFirstView.hideLoading();
                    forgetFirstView.showError(result.getMessage());
            }
        });
    }

    /**
     * Takes scene first, the reverse argument order of sendCode.
     */
    public void verifyCode(String scene, MobileBean mobileBean) {
        forgetFirstView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("user",mobileBean);
        params.put("scene", scene);
        new HttpRequest.HttpRequestBuilder().url("https://sdk-server.example/verifyCode").addParams(params).execute(new CallBack() {
            @Override
            public void onSuccess(ResponseSuccess result) {
                forgetFirstView.hideLoading();
                BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                // A ret of 1 means the code matched, and the view then moves on to the next
                // screen.
                if (baseBean.getRet() == 1) {
                    forgetFirstView.verifyCode(baseBean);
                } else {
                    forgetFirstView.showError(baseBean.getMsg());
                }
            }

            @Override
            public void onFail(ResponseFailure result) {
                forgetFirstView.hideLoading();
                forgetFirstView.showError(result.getMessage());
            }
        });
    }
}
