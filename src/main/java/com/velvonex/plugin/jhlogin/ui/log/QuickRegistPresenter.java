/*
 * Runs the two requests behind quick play: doRegister asks the server for a new account and
 * accountLogin signs in with it. Both show the view's loading state and hide it on any reply. Both
 * treat a ret of 1 as success and pass any other reply's msg to showError. A successful register
 * calls the view's regist, which in LogActivity calls accountLogin. A successful login updates the
 * view first, then hands the authorize code to the host's login listener. Transport failures both
 * show the error and report the status code and message to that listener.
 */
package com.velvonex.plugin.jhlogin.ui.log;

import com.google.gson.Gson;
import com.velvonex.base.HttpRequest;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;
import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.JHUserBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;

import java.util.TreeMap;

public class QuickRegistPresenter extends BasePresenter<QuickRegisterView> {

    private QuickRegisterView mQuickRegisterView;

    public QuickRegistPresenter(QuickRegisterView mViews) {
        mQuickRegisterView = mViews;
    }

    public void doRegister() {
        mQuickRegisterView.showLoading();
        // Sent with an empty parameter map; the account details come back from the server.
        TreeMap<String, Object> params = new TreeMap<>();
        new HttpRequest.HttpRequestBuilder().url("https://sdk-server.login-service.example/quickGame")
                .addParams(params).execute(new CallBack() {
            @Override
            public void onSuccess(ResponseSuccess result) {
                mQuickRegisterView.hideLoading();
                // The body is parsed twice: first as BaseBean to read ret and msg, then as
                // QuickRegisterBean only when ret is 1.
                BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                if (baseBean.getRet() == 1) {
                    QuickRegisterBean quickRegisterBean =
                            new Gson().fromJson(result.getResponseContent().toString(), QuickRegisterBean.class);
                    mQuickRegisterView.regist(quickRegisterBean);
                } else {
                    mQuickRegisterView.showError(baseBean.getMsg());
                }
            }

            @Override
            public void onFail(ResponseFailure result) {
                mQuickRegisterView.hideLoading();
                mQuickRegisterView.showError(result.getMessage());
                // Transport failures also reach the host; a non-1 ret is shown only to the user.
                Delegate.loginListener.onFailure(result.getStatusCode(), result.getMessage());
            }
        });
    }

    public void accountLogin(final JHUserBean mUserBean) {
        mQuickRegisterView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        // LogActivity.regist fills this bean with the issued user name and the MD5 of the
        // password.
        params.put("velvonex_user", mUserBean);
        new HttpRequest.HttpRequestBuilder().url("https://sdk-server.login-service.example/accountLogin").addParams(params).execute(new CallBack() {
            @Override
            public void onSuccess(ResponseSuccess result) {
                mQuickRegisterView.hideLoading();
                BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                if (baseBean.getRet() == 1) {
                    LoginBean loginBean = new Gson().fromJson(result.getResponseContent().toString(), LoginBean.class);
                    // The view is updated before the host is notified, so LogActivity saves the
                    // account list first.
                    mQuickRegisterView.login(loginBean);
                    LoginInfoBean loginInfo = new LoginInfoBean();
                    loginInfo.setAuthorizeCode(loginBean.getContent().getVelvonexToken().getAuthorizeCode());
                    Delegate.loginListener.onSuccess(loginInfo);
                } else {
                    mQuickRegisterView.showError(baseBean.getMsg());
                }
            }

            @Override
            public void onFail(ResponseFailure result) {
                mQuickRegisterView.hideLoading();
                mQuickRegisterView.showError(result.getMessage());
                Delegate.loginListener.onFailure(result.getStatusCode(), result.getMessage());
            }
        });
    }

}
