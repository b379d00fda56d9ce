/*
 * Sends the certification and user-info requests through HttpRequest, each with a TreeMap of the
 * user bean and the token bean. It parses the response with Gson into BaseBean and treats ret == 1
 * as success. doAuthentication wraps its request in showLoading and hideLoading and reports to the
 * view. getUserInfo also notifies Delegate.userInfoListener when one is set. The listener receives
 * the parsed UserInfoBean on success and null when ret is not 1 or the request fails.
 */
package com.velvonex.plugin.jhlogin.ui.authentication;

import com.google.gson.Gson;
import com.velvonex.base.HttpRequest;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;
import com.velvonex.base.statistics.bean.UserBean;
import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;
import com.velvonex.plugin.jhlogin.commonbean.UserInfoBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;

import java.util.TreeMap;

public class AuthenticationPresenter extends BasePresenter<AuthenticationView> {

    /**
     * Every callback in both requests goes to this reference, set once in the constructor.
     */
    private AuthenticationView authenticationView;

    public AuthenticationPresenter(AuthenticationView mViews) {
        authenticationView = mViews;
    }

    /**
     * 实名认证
     */
    public void doAuthentication(UserBean userBean, VelvonexTokenBean velvonexTokenBean) {
        authenticationView.showLoading();
        // TreeMap keeps keys sorted, so "user" comes before "velvonex_token". Both methods
        // therefore produce the same key order even though they insert the keys in different
        // orders.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_token", velvonexTokenBean);
        params.put("user", userBean);
        new HttpRequest.HttpRequestBuilder()
                .url(AppConfig.Url.CERTIFICATION)
                .addParams(params)
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        authenticationView.hideLoading();
                        // BaseBean is used only to read ret and msg. Any ret other than 1 is sent
                        // to showError with the server message.
                        BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            authenticationView.certification(baseBean);
                        } else {
                            authenticationView.showError(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        authenticationView.hideLoading();
                        authenticationView.showError(result.getMessage());
                    }
                });
    }

    /**
     * 用户消息
     */
    public void getUserInfo(UserBean userBean, VelvonexTokenBean velvonexTokenBean) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("user", userBean);
        params.put("velvonex_token", velvonexTokenBean);
        new HttpRequest.HttpRequestBuilder()
                .addParams(params)
                .url(AppConfig.Url.GET_USER_INFO)
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        // This method never calls showLoading itself. doAuthentication has already
                        // hidden the dialog before certification() triggers this request.
                        authenticationView.hideLoading();
                        BaseBean mBaseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        if (mBaseBean.getRet() == 1) {
                            // The same response text is parsed a second time, this time as
                            // UserInfoBean. The view is told first, then the listener.
                            UserInfoBean mUserInfoBean = new Gson().fromJson(result.getResponseContent().toString(), UserInfoBean.class);
                            authenticationView.getUserInfo(mUserInfoBean);
                            if (Delegate.userInfoListener != null) {
                                Delegate.userInfoListener.onSuccess(mUserInfoBean);
                            }
                        } else {
                            // Failure reaches the listener as onSuccess(null), not onFailure, so
                            // listeners must treat null as "no user info". The listener is
                            // notified before the error toast.
                            if (Delegate.userInfoListener != null) {
                                Delegate.userInfoListener.onSuccess(null);
                            }
                            authenticationView.showError(mBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        if (Delegate.userInfoListener != null) {
                            Delegate.userInfoListener.onSuccess(null);
                        }
                        authenticationView.showError(result.getMessage());
                    }
                });
    }

}
