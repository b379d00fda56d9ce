/*
 * Asks the server for the current game's information and passes it to the view. getGameInfo shows
 * the view's loading state and posts an empty parameter map. It reads the reply first as a
 * BaseBean to check its ret code. Only when ret is 1 does it parse the same body a second time,
 * into a GetGameInfoBean for the view. Any other ret code, or a network failure, reaches the view
 * as a showError message.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.welfare;

import com.google.gson.Gson;
import com.velvonex.base.HttpRequest;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;
import com.velvonex.plugin.jhlogin.base.BasePresenter;

import java.util.TreeMap;

public  class GetGameInfoPresenter extends BasePresenter<GetGameInfoView> {
    /**
     * View given at construction; both request callbacks report to it.
     */
    private  GetGameInfoView mGetGameInfoView;
    GetGameInfoPresenter(GetGameInfoView mViews) {
        mGetGameInfoView = mViews;
    }

    public void getGameInfo() {
        mGetGameInfoView.showLoading();

        TreeMap<String, Object> params = new TreeMap<>();

        new HttpRequest.HttpRequestBuilder().addParams(params).url("https://sdk-server.example/getGameInfo").execute(new CallBack() {
            @Override
            public void onSuccess(ResponseSuccess result) {
                BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                // A ret of 1 marks success; only then is the full payload parsed, so a failed
                // reply never has to match the GetGameInfoBean shape.
                if (baseBean.getRet() == 1) {
                    GetGameInfoBean mGetGameInfoBean = new Gson().fromJson(result.getResponseContent().toString(), GetGameInfoBean.class);
                    mGetGameInfoView.getGameInfo(mGetGameInfoBean);
                }else{
                    mGetGameInfoView.showError(baseBean.getMsg());
                }

            }

            @Override
            public void onFail(ResponseFailure result) {
                // Transport failures use the failure's own message rather than a server msg field.
                mGetGameInfoView.showError(result.getMessage());
            }
        });
    }





}
