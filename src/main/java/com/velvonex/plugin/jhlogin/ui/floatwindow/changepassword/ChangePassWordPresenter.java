/*
 * Sends the password-change, verification-code and password-reset requests and hands each result
 * back to the view it was built with. Each call puts its beans into a TreeMap, so the parameter
 * keys are kept in sorted order, and posts them through the HttpRequest builder. A reply is parsed
 * with Gson into a BaseBean. A ret of 1 goes to the matching view callback; any other ret, or a
 * network failure, goes to showError with the message.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.changepassword;

import com.google.gson.Gson;
import com.velvonex.base.HttpRequest;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;
import com.velvonex.base.statistics.bean.UserBean;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;
import com.velvonex.plugin.jhlogin.ui.forget.ForgetBean;

import java.util.TreeMap;

public class ChangePassWordPresenter extends BasePresenter<ChangePassWordView> {

    /**
     * Holds the view passed to the constructor; every callback below reports to this reference.
     */
    private ChangePassWordView mChangePassWordView;


    ChangePassWordPresenter(ChangePassWordView mViews) {
        mChangePassWordView = mViews;
    }

    public void getChange(ChangePassWordBean jhUserBean, VelvonexTokenBean tokenBean) {
        // The change request sends two keys: the user bean with the hashed passwords and the bean
        // holding the access token.
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("velvonex_user", jhUserBean);
        params.put("velvonex_token", tokenBean);
        new HttpRequest.HttpRequestBuilder().url("https://sdk-server.example/changePassword").addParams(params).execute(new CallBack() {
            @Override
            public void onSuccess(ResponseSuccess result) {
                // The response content is turned into a string and parsed; only ret and msg are
                // read from the parsed bean.
                BaseBean mBaseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                // Only a ret of exactly 1 counts as success, so a ret of 0 or 2 both show the
                // server message.
                if (mBaseBean.getRet() == 1) {
                    mChangePassWordView.changePassWord(mBaseBean);
                } else {
                    mChangePassWordView.showError(mBaseBean.getMsg());
                }
            }

            @Override
            public void onFail(ResponseFailure result) {
                mChangePassWordView.showError(result.getMessage());
            }
        });
    }

    public void getCode(UserBean userBean, VelvonexTokenBean tokenBean,String scene) {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("user", userBean);
        params.put("velvonex_token", tokenBean);
        // The scene is passed through unchanged; the view sends "forget_password" when it asks for
        // a reset code.
        params.put("scene",scene);
        new HttpRequest.HttpRequestBuilder().addParams(params).url("https://sdk-server.example/sendCodeV2").execute(new CallBack() {
            @Override
            public void onSuccess(ResponseSuccess result) {
                BaseBean mBaseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                if (mBaseBean.getRet() == 1) {
                    mChangePassWordView.getCode(mBaseBean);
                } else {
                    mChangePassWordView.showError(mBaseBean.getMsg());
                }
            }

            @Override
            public void onFail(ResponseFailure result) {
                mChangePassWordView.showError(result.getMessage());
            }
        });
    }

    /**
     * Same flow as getChange, but the bean carries phone, code and hashed new password to the
     * reset endpoint.
     */
    public void resetPassWord(ForgetBean velvonexUserBean, VelvonexTokenBean tokenBean) {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("velvonex_user", velvonexUserBean);
        params.put("velvonex_token", tokenBean);
        new HttpRequest.HttpRequestBuilder().url("https://sdk-server.example/resetPassword").addParams(params).execute(new CallBack() {
            @Override
            public void onSuccess(ResponseSuccess result) {
                BaseBean mBaseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                if (mBaseBean.getRet() == 1) {
                    mChangePassWordView.resetPassWord(mBaseBean);
                } else {
                    mChangePassWordView.showError(mBaseBean.getMsg());
                }
            }

            @Override
            public void onFail(ResponseFailure result) {
                mChangePassWordView.showError(result.getMessage());
            }
        });
    }
}
