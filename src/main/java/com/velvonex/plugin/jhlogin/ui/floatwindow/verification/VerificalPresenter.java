/*
 * Sends two requests to the SDK server: one asks for a verification code to be issued, the other
 * checks a code the user typed. Each method fills a TreeMap of params, runs an HttpRequest with a
 * CallBack and parses the response body into a BaseBean with Gson. A ret of 1 goes to the matching
 * view callback, and any other ret goes to showError with the server's msg. Transport failures go
 * to showError with the failure message. The view given at construction receives every callback.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.verification;

import com.google.gson.Gson;
import com.velvonex.base.HttpRequest;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;
import com.velvonex.base.statistics.bean.UserBean;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;

import java.util.TreeMap;

public class VerificalPresenter extends BasePresenter<VerificalView> {
    /**
     * Kept from the constructor; every response, success or failure, is routed to this one view.
     */
    private VerificalView mVerificalView;

    /**
     * Package-private, so only code in this package, such as VerificationView, can create it.
     */
    VerificalPresenter(VerificalView mViews) {
        this.mVerificalView = mViews;
    }

    /**
     * 下发验证码
     */
    public void getCode(UserBean userBean, VelvonexTokenBean tokenBean, String scene) {
        // A TreeMap keeps its keys sorted, so the params reach addParams in the order scene, user,
        // velvonex_token.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("user", userBean);
        params.put("velvonex_token", tokenBean);
        params.put("scene", scene);
        new HttpRequest.HttpRequestBuilder().url("https://sdk-server.sdk-service.example/sendCodeV2").
                addParams(params).execute(new CallBack() {
            @Override
            public void onSuccess(ResponseSuccess responseSuccess) {
                // Only ret == 1 counts as success; a 0 or any other value shows the server's msg
                // instead of calling getCode.
                BaseBean mBaseBean = new Gson().fromJson(responseSuccess.getResponseContent().toString(), BaseBean.class);
                if (mBaseBean.getRet() == 1) {
                    mVerificalView.getCode(mBaseBean);
                } else {
                    mVerificalView.showError(mBaseBean.getMsg());
                }
            }

            @Override
            public void onFail(ResponseFailure responseFailure) {
                // Network or transport failure: the failure message is shown and getCode is not
                // called, so the view's countdown never starts.
                mVerificalView.showError(responseFailure.getMessage());
            }
        });
    }

    /**
     * 验证验证码
     */
    public void getVerifyCode(UserBean userBean, String scene) {
        // Unlike getCode, no velvonex_token is sent with this request.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("user", userBean);
        params.put("scene", scene);
        // Same flow as getCode, but a ret of 1 is routed to getVerifyCode.
        new HttpRequest.HttpRequestBuilder().addParams(params)
                .url("https://sdk-server.sdk-service.example/verifyCode").execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess responseSuccess) {
                        BaseBean mBaseBean = new Gson().fromJson(responseSuccess.getResponseContent().toString(), BaseBean.class);
                        if (mBaseBean.getRet() == 1) {
                            mVerificalView.getVerifyCode(mBaseBean);
                        } else {
                            mVerificalView.showError(mBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(ResponseFailure responseFailure) {
                        // A failed verify request leaves the view on its current screen and only
                        // shows the error.
                        mVerificalView.showError(responseFailure.getMessage());
                    }
                });
    }
}
