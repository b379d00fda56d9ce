/*
 * Fetches the signed-in user's profile and passes it to the personal-panel view. getUserInfo sends
 * the user bean and token bean as request parameters. It parses the response once as BaseBean to
 * check the status, and again as UserInfoBean when ret is 1. On success it calls hideLoading
 * before parsing; on failure it passes the network message straight to showError. Nothing here
 * calls showLoading.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.personal;

import com.google.gson.Gson;
import com.velvonex.base.HttpRequest;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;
import com.velvonex.base.statistics.bean.UserBean;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;
import com.velvonex.plugin.jhlogin.commonbean.UserInfoBean;

import java.util.TreeMap;

public class FloatPersonalPresenter extends BasePresenter<FloatPersonalView> {
    private FloatPersonalView mFloatPersonalView;

    /**
     * Package-private, so only code in this package, such as PersonalView.initPresenter, can
     * create it.
     */
    FloatPersonalPresenter(FloatPersonalView mViews) {
        mFloatPersonalView = mViews;
    }

    public void getUserInfo(UserBean mUserBean, VelvonexTokenBean mVelvonexTokenBean) {

        // TreeMap keeps the keys sorted, so "user" always comes before "velvonex_token" in
        // iteration order.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("user", mUserBean);
        params.put("velvonex_token", mVelvonexTokenBean);

        new HttpRequest.HttpRequestBuilder()
                .addParams(params)
                .url("https://sdk-server.example/getUserInfo")
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        mFloatPersonalView.hideLoading();
                        BaseBean mBaseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        // Only ret 1 yields a UserInfoBean. Any other ret sends the server msg to
                        // showError.
                        if (mBaseBean.getRet() == 1) {
                            UserInfoBean mUserInfoBean = new Gson().fromJson(result.getResponseContent().toString(), UserInfoBean.class);

                            mFloatPersonalView.getUserInfo(mUserInfoBean);
                        }else {
                            mFloatPersonalView.showError(mBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        // Unlike onSuccess, this path does not call hideLoading before reporting
                        // the error.
                        mFloatPersonalView.showError(result.getMessage());
                    }
                });
    }
}
