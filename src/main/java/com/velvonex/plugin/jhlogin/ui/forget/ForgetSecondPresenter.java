/*
 * Sends a password-reset request for a ForgetBean and routes the outcome back to a
 * ForgetSecondView. forgetPassword shows the loading state and posts the bean under the
 * "velvonex_user" key. On any reply it hides the loading state, then either hands the parsed
 * result to the view or shows the server or failure message as an error.
 */
package com.velvonex.plugin.jhlogin.ui.forget;

import com.google.gson.Gson;
import com.velvonex.base.HttpRequest;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;
import com.velvonex.plugin.jhlogin.base.BasePresenter;

import java.util.TreeMap;

/**
 * 更改密码接口实现
 *
 */

public class ForgetSecondPresenter extends BasePresenter<ForgetSecondView> {

    private ForgetSecondView mForgetSecondView;

    ForgetSecondPresenter(ForgetSecondView mViews) {
        mForgetSecondView = mViews;
    }

    public void forgetPassword(final ForgetBean forgetBean) {
        mForgetSecondView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_user", forgetBean);
        new HttpRequest.HttpRequestBuilder().url("https://sdk-server.login-service.example/forgetPassword").addParams(params).execute(new CallBack() {
            @Override
            public void onSuccess(ResponseSuccess result) {
                mForgetSecondView.hideLoading();
                BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                // Only a ret of 1 counts as success; every other value shows the server's msg
                // through showError instead.
                if (baseBean.getRet() == 1) {
                    mForgetSecondView.forgetPassword(baseBean);
                } else {
                    mForgetSecondView.showError(baseBean.getMsg());
                }
            }

            @Override
            public void onFail(ResponseFailure result) {
                mForgetSecondView.hideLoading();
                mForgetSecondView.showError(result.getMessage());
            }
        });
    }
}
