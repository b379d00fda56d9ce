/*
 * Sends the phone requests behind BindView: binding a number, sending a verification code and
 * changing the bound number. Each method puts its beans and strings into a TreeMap and passes it
 * to an HttpRequest builder. On success, Gson parses the body into a BaseBean. A ret of 1 calls
 * the matching view callback, and any other ret or a transport failure goes to showError.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.bind;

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

public class BindPresenter extends BasePresenter<BindView> {

    /**
     * View given at construction; every result of the three requests is reported to it.
     */
    private BindView bindPhoneView;

    /**
     * Package-private, so only classes in this package, such as BindPhoneView, can create it.
     */
    BindPresenter(BindView mViews) {
        bindPhoneView = mViews;
    }

    public void bindPhone(UserBean userBean, VelvonexTokenBean velvonexTokenBean) {
        bindPhoneView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        // TreeMap keeps the parameters in key order: "velvonex_token" before "user".
        params.put("user", userBean);
        params.put("velvonex_token", velvonexTokenBean);

        new HttpRequest.HttpRequestBuilder()
                .addParams(params)
                .url("https://sdk-server.example/bindPhone")
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        // Only ret 1 counts as success; ret 0, for example, shows the server's msg
                        // through showError.
                        if (baseBean.getRet() == 1) {
                            bindPhoneView.bindPhone(baseBean);
                        } else {
                            bindPhoneView.showError(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        bindPhoneView.showError(result.getMessage());
                    }
                });
    }

    /**
     * Unlike the other two requests, this one sends no token and does not call showLoading. The
     * scene names the purpose, for example "bind_phone".
     */
    public void sendCode(MobileBean mobileBean, String scene) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("user", mobileBean);
        params.put("scene", scene);

        new HttpRequest.HttpRequestBuilder()
                .url("https://sdk-server.example/sendCode")
                .addParams(params)
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        // hideLoading runs for every successful response, whatever ret is, before
                        // the result is checked.
                        bindPhoneView.hideLoading();
                        BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            bindPhoneView.sendCode(baseBean);
                        } else {
                            bindPhoneView.showError(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        bindPhoneView.showError(result.getMessage());
                    }
                });
    }

    public void changePhone(UserBean userBean, String unbindVerifyCode, String bindVerifyCode, VelvonexTokenBean velvonexTokenBean) {
        bindPhoneView.showLoading();
        // TreeMap iterates keys in string order: bind_verify_code, unbind_verify_code, user,
        // velvonex_token.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("user", userBean);
        params.put("velvonex_token", velvonexTokenBean);
        // The two codes go under separate keys; BindPhoneView passes its stored "code" value as
        // the unbind code and the typed code as the bind code.
        params.put("unbind_verify_code", unbindVerifyCode);
        params.put("bind_verify_code", bindVerifyCode);

        new HttpRequest.HttpRequestBuilder()
                .addParams(params)
                .url("https://sdk-server.example/changePhone")
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            bindPhoneView.changePhone(baseBean);
                        } else {
                            bindPhoneView.showError(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        bindPhoneView.showError(result.getMessage());
                    }
                });
    }
}
