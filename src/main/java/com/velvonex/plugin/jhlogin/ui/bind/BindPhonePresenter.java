/*
 * Sends the phone-binding and code-request calls to the SDK server and reports each outcome to the
 * BindPhoneView passed to the constructor. Each call shows loading and posts its parameters in a
 * TreeMap. When a response arrives, loading is hidden before the reply is parsed into a BaseBean.
 * A ret of 1 counts as success, and any other value shows the server's msg as an error. Network
 * failures show the failure message instead.
 */
package com.velvonex.plugin.jhlogin.ui.bind;

import com.google.gson.Gson;
import com.velvonex.base.HttpRequest;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;
import com.velvonex.base.statistics.bean.UserBean;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;
import com.velvonex.plugin.jhlogin.commonbean.MobileBean;

import java.util.TreeMap;

public class BindPhonePresenter extends BasePresenter<BindPhoneView> {
    /**
     * Holds the view passed to the constructor, and every callback in this class goes through it.
     */
    private BindPhoneView bindPhoneView;

    BindPhonePresenter(BindPhoneView mViews) {
        this.bindPhoneView = mViews;
    }

    public void bindPhone(UserBean userBean, VelvonexTokenBean velvonexTokenBean) {
        bindPhoneView.showLoading();
        // TreeMap orders the keys by name, so "user" comes before "velvonex_token" in the
        // parameters.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("user", userBean);
        params.put("velvonex_token", velvonexTokenBean);
        new HttpRequest.HttpRequestBuilder()
                .url("https://sdk-server.example/bindPhone")
                .addParams(params)
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        bindPhoneView.hideLoading();
                        Gson mGson = new Gson();
                        // Expects the response content to be JSON with ret and msg fields, and
                        // only ret == 1 reaches bindPhone on the view.
                        BaseBean baseBean = mGson.fromJson(result.getResponseContent().toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            bindPhoneView.bindPhone(baseBean);
                        } else {
                            bindPhoneView.showError(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        bindPhoneView.hideLoading();
                        bindPhoneView.showError(result.getMessage());
                    }
                });
    }

    public void sendCode(MobileBean mobileBean , String type) {
        bindPhoneView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("user", mobileBean);
        // The scene tells the server what the code is for; BindActivity passes "bind_phone".
        params.put("scene" , type);
        new HttpRequest.HttpRequestBuilder()
                .url("https://sdk-server.example/sendCode")
                .addParams(params)
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        bindPhoneView.hideLoading();
                        Gson mGson = new Gson();
                        BaseBean baseBean = mGson.fromJson(result.getResponseContent().toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            bindPhoneView.sendCode(baseBean);
                        } else {
                            bindPhoneView.showError(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        // Loading is hidden on failure as well, so the dialog is dismissed whether
                        // the request succeeds or fails.
                        bindPhoneView.hideLoading();
                        bindPhoneView.showError(result.getMessage());
                    }
                });
    }
}
