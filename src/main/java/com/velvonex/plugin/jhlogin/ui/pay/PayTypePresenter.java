/*
 * Fetches the list of payment types for a PayTypeView. getPayType shows the loading indicator,
 * sends an empty parameter map to the pay-type endpoint, and each callback hides the indicator
 * before doing anything else. The response body is parsed twice: first as a BaseBean to read the
 * ret status, then, only when ret is 1, as a PayTypeBean that is handed to the view. A different
 * ret, or a network failure, goes to showError instead.
 */
package com.velvonex.plugin.jhlogin.ui.pay;

import com.google.gson.Gson;
import com.velvonex.base.HttpRequest;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;
import com.velvonex.plugin.jhlogin.base.BasePresenter;

import java.util.TreeMap;

public class PayTypePresenter extends BasePresenter<PayTypeView> {

    /**
     * The view every callback reports back to, set once in the constructor.
     */
    private PayTypeView mPayTypeView;

    public PayTypePresenter(PayTypeView mViews) {
        mPayTypeView = mViews;
    }

    public void getPayType() {
        mPayTypeView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        new HttpRequest.HttpRequestBuilder()
                .url("https://sdk-api.example/payTypeList")
                .addParams(params)
                .execute(new CallBack() {

                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        mPayTypeView.hideLoading();
                        BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        // Only a ret of 1 counts as success. For example, a ret of 0 shows the
                        // server's msg text and the view never receives a bean.
                        if (baseBean.getRet() == 1) {
                            PayTypeBean payTypeBean = new Gson().fromJson(result.getResponseContent().toString(), PayTypeBean.class);
                            mPayTypeView.getPayType(payTypeBean);
                        } else {
                            mPayTypeView.showError(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        mPayTypeView.hideLoading();
                        mPayTypeView.showError(result.getMessage());
                    }
                });
    }
}
