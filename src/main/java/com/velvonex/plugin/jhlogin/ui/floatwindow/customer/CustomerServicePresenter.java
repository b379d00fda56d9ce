/*
 * Fetches customer-service contact details from the server and passes them to the view given at
 * construction. getCustomer shows the loading state, then sends a request with no parameters. On
 * success it parses the response once as BaseBean to read the status, and again as
 * CustomerServiceBean when the status is 1. Either way, and on a transport failure, loading is
 * hidden first.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.customer;

import com.google.gson.Gson;
import com.velvonex.base.HttpRequest;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;
import com.velvonex.plugin.jhlogin.base.BasePresenter;

import java.util.TreeMap;

public class CustomerServicePresenter extends BasePresenter<CustomerServiceView> {

    /**
     * Receives every callback from getCustomer; it is set once in the constructor.
     */
    private CustomerServiceView mCustomersView;

    public CustomerServicePresenter(CustomerServiceView mViews) {
        mCustomersView = mViews;
    }

    public void getCustomer() {
        mCustomersView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();


        new HttpRequest.HttpRequestBuilder()
                .addParams(params)
                .url("https://sdk-server.example/getCustomerService")
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        mCustomersView.hideLoading();
                        // The same response text is parsed twice: this pass reads only the shared
                        // status and message fields.
                        BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        // A ret of 1 is the only success case. Any other value sends the server's
                        // msg to showError, and no bean reaches the view.
                        if (baseBean.getRet() == 1) {
                            CustomerServiceBean mCustomerServiceBean = new Gson().fromJson(result.getResponseContent().toString(), CustomerServiceBean.class);
                            mCustomersView.getCustomer(mCustomerServiceBean);
                        }else {
                            mCustomersView.showError(baseBean.getMsg());
                        }

                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        mCustomersView.hideLoading();
                        // Failures carry the network layer's message rather than a server msg.
                        mCustomersView.showError(result.getMessage());
                    }
                });

    }
}
