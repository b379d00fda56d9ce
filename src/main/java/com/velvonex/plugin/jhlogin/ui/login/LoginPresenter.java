/*
 * Sends phone registration, phone login, account login and verification-code requests to the SDK
 * server, and routes each reply to the LoginView and, for the three login calls, to the static
 * Delegate.loginListener. Every request shows loading, puts one bean (plus a scene for codes) into
 * a TreeMap, and posts it through HttpRequest's builder; each callback hides loading first. A
 * reply is parsed as BaseBean to check ret, and only when ret is 1 parsed again as LoginBean. A
 * ret other than 1 reaches only the view's showError, while a transport failure also reaches the
 * login listener's onFailure, except for sendCode.
 */
package com.velvonex.plugin.jhlogin.ui.login;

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
import com.velvonex.plugin.jhlogin.commonbean.MobileBean;

import java.util.TreeMap;

public class LoginPresenter extends BasePresenter<LoginView> {
    /**
     * View that all four requests and their asynchronous callbacks report to; only the constructor
     * sets it, separately from whatever BasePresenter keeps.
     */
    private LoginView mLoginView;

    public LoginPresenter(LoginView mViews) {
        this.mLoginView = mViews;
    }

    /**
     * Posts the PhoneBean under "velvonex_user" to phoneRegister; on success the view gets the
     * whole LoginBean while the login listener gets only the authorize code.
     */
    public void phoneRegister(PhoneBean mPhoneBean) {
        mLoginView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_user", mPhoneBean);
        new HttpRequest.HttpRequestBuilder()
                .url("https://sdk-server.example/phoneRegister")
                .addParams(params)
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        mLoginView.hideLoading();
                        // The first parse reads just the envelope, so the ret check happens before
                        // the full LoginBean parse of the same JSON.
                        BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        // Only ret equal to 1 counts as success; any other value shows msg and
                        // leaves the login listener uncalled.
                        if (baseBean.getRet() == 1) {
                            LoginBean loginBean = new Gson().fromJson(result.getResponseContent().toString(), LoginBean.class);
                            LoginInfoBean loginInfo = new LoginInfoBean();
                            // Assumes a success reply carries both content and a token; a null at
                            // either step throws inside the callback before the view or listener
                            // is told.
                            loginInfo.setAuthorizeCode(loginBean.getContent().getVelvonexToken().getAuthorizeCode());
                            mLoginView.registPhone(loginBean);
                            // The listener gets a fresh LoginInfoBean holding nothing but the
                            // authorize code.
                            Delegate.loginListener.onSuccess(loginInfo);

                        } else {
                            mLoginView.showError(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        mLoginView.hideLoading();
                        mLoginView.showError(result.getMessage());
                        // Transport failures pass the status code and message on, which a ret
                        // other than 1 does not.
                        Delegate.loginListener.onFailure(result.getStatusCode(), result.getMessage());
                    }
                });

    }

    /**
     * Posts the mobile bean under "user" and the type string under "scene"; the view gets the
     * BaseBean on success, and the login listener is never involved.
     */
    public void sendCode(MobileBean mobileBean, String type) {
        mLoginView.showLoading();
        // A TreeMap iterates keys in sorted order, so "scene" reaches the builder before "user"
        // whatever order they are put in.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("user", mobileBean);
        params.put("scene", type);
        new HttpRequest.HttpRequestBuilder()
                .addParams(params)
                .url("https://sdk-server.example/sendCode")
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        mLoginView.hideLoading();
                        BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            mLoginView.sendCode(baseBean);
                        } else {
                            mLoginView.showError(baseBean.getMsg());
                        }

                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        mLoginView.hideLoading();
                        mLoginView.showError(result.getMessage());
                    }
                });

    }

    /**
     * Same flow as phoneRegister against phoneLogin, except that loginPhone is called before the
     * LoginInfoBean is built and handed to the listener.
     */
    public void phoneLogin(PhoneBean mPhoneBean) {
        mLoginView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_user", mPhoneBean);
        new HttpRequest.HttpRequestBuilder()
                .url("https://sdk-server.example/phoneLogin")
                .addParams(params)
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        mLoginView.hideLoading();
                        BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            LoginBean loginBean = new Gson().fromJson(result.getResponseContent().toString(), LoginBean.class);
                            mLoginView.loginPhone(loginBean);
                            LoginInfoBean loginInfo = new LoginInfoBean();
                            loginInfo.setAuthorizeCode(loginBean.getContent().getVelvonexToken().getAuthorizeCode());
                            Delegate.loginListener.onSuccess(loginInfo);
                        } else {
                            mLoginView.showError(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        mLoginView.hideLoading();
                        mLoginView.showError(result.getMessage());
                        Delegate.loginListener.onFailure(result.getStatusCode(), result.getMessage());
                    }
                });

    }


    /**
     * Same flow with a JHUserBean posted under "velvonex_user" to accountLogin, reporting success
     * through loginAccount.
     */
    public void accountLogin(JHUserBean mUserBean) {
        mLoginView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_user", mUserBean);
        new HttpRequest.HttpRequestBuilder()
                .addParams(params)
                .url("https://sdk-server.example/accountLogin")
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        mLoginView.hideLoading();
                        BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            LoginBean loginBean = new Gson().fromJson(result.getResponseContent().toString(), LoginBean.class);
                            mLoginView.loginAccount(loginBean);
                            LoginInfoBean loginInfo = new LoginInfoBean();
                            loginInfo.setAuthorizeCode(loginBean.getContent().getVelvonexToken().getAuthorizeCode());
                            Delegate.loginListener.onSuccess(loginInfo);
                        } else {
                            mLoginView.showError(baseBean.getMsg());
                        }

                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        mLoginView.hideLoading();
                        mLoginView.showError(result.getMessage());
                        Delegate.loginListener.onFailure(result.getStatusCode(), result.getMessage());
                    }
                });
    }
}
