/*
 * Wraps the channel's login and pay with round trips to the SDK server, and both are gated on the
 * InitManager init state. Login runs the channel login first, posts its login params and any
 * custom value to the oauth endpoint, and reports success to the caller only when the server
 * answers with ret 1. The custom value is kept in mCustom and sent again with later orders, so a
 * login that returns it should come before pay. Pay builds an order request from OrderInfo and
 * getUserInfo and posts it to the order endpoint. It copies the server's payment number, notify
 * URL and pay params back into the same OrderInfo, then hands that object to the channel's pay.
 */
package com.velvonex.project;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvonex.base.HttpRequest;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.bean.CpOrderBean;
import com.velvonex.base.bean.LoginBackUserBean;
import com.velvonex.base.bean.PaymentBean;
import com.velvonex.base.bean.UserBean;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;
import com.velvonex.base.utils.Log;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrderInfo;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.parse.init.InitManager;
import com.velvonex.common.parse.project.Project;
import com.velvonex.common.utils.JHDeviceStatistics;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * 聚合
 */
public class JuHeProject extends Project {
    /**
     * Holds the custom value from the latest channel login that had one. A later login with a null
     * custom leaves it unchanged, and it is added to every order request while it is non-null.
     */
    private Object mCustom;

    @Override
    public void init(Activity context, CallBackListener listener) {
        // The base init runs first, and device statistics start only after it.
        super.init(context, listener);
        JHDeviceStatistics.getInstance().setDeviceStatistics();
    }

    @Override
    public void login(final Activity context, final CallBackListener<LoginInfo> listener) {
        Log.d("JuHeProject login");
        // Before init completes, only a toast is shown and the listener is never called.
        if (!InitManager.getInstance().getInitState()) {
            Toast.makeText(context, "请先初始化", Toast.LENGTH_SHORT).show();
        } else {
            // The caller's listener is wrapped, so the channel result goes to the server first and
            // only the server's verdict reaches the caller.
            mChannel.login(context, new CallBackListener<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    // A TreeMap keeps the parameter keys in sorted order.
                    final Map<String, Object> mParamMap = new TreeMap<>();
                    mParamMap.put("login_params", loginInfo.getLoginParams());
                    if (loginInfo.getCustom() != null) {
                        mParamMap.put("custom", loginInfo.getCustom());
                        mCustom = loginInfo.getCustom();
                    }
                    new HttpRequest.HttpRequestBuilder().url("https://sdk-server.example/oauth").addParams(mParamMap)
                            .execute(new CallBack() {
                                @Override
                                public void onSuccess(ResponseSuccess result) {
                                    // The body is parsed twice: first as BaseBean to read ret and
                                    // msg, then, only when ret is 1, as UserBean to reach the
                                    // token.
                                    BaseBean mBaseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                                    if (mBaseBean.getRet() == 1) {
                                        UserBean loginBean = new Gson().fromJson(result.getResponseContent().toString(), UserBean.class);
                                        // The LoginInfo given to the caller is a new object that
                                        // carries only the authorize code, not the channel's login
                                        // params or custom value.
                                        LoginInfo info = new LoginInfo();
                                        info.setAuthorizeCode(loginBean.getContent().getVelvonexToken().getAuthorizeCode());
                                        listener.onSuccess(info);
                                    } else {
                                        // Any ret other than 1, for example 0, shows the server
                                        // message and passes that same ret as the failure code.
                                        Toast.makeText(context, mBaseBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        listener.onFailure(mBaseBean.getRet(),mBaseBean.getMsg());
                                    }
                                }

                                @Override
                                public void onFail(ResponseFailure result) {
                                    // A transport failure passes its status code and message
                                    // through, and no toast is shown.
                                    listener.onFailure(result.getStatusCode(), result.getMessage());
                                }
                            });
                }

                @Override
                public void onFailure(int failureCode, String failureInfo) {
                    // A channel login failure is passed through unchanged, and the server is never
                    // contacted.
                    listener.onFailure(failureCode, failureInfo);
                }
            });
        }
    }

    @Override
    public void pay(final Activity context, final OrderInfo orderInfo, final CallBackListener listener) {
        Log.d("JuHeProject pay");
        if (!InitManager.getInstance().getInitState()) {
            Toast.makeText(context, "请先初始化", Toast.LENGTH_SHORT).show();
        } else {
            // The pay type is fixed to "channel" both on the caller's OrderInfo and in the payment
            // block sent to the server.
            orderInfo.setPayType("channel");
            Map<String, Object> mParamMap = new TreeMap<>();
            LoginBackUserBean.ContentEntity.VelvonexTokenEntity velvonexTokenEntity = new LoginBackUserBean.ContentEntity.VelvonexTokenEntity();
            // The access token and user id come from the base class's getUserInfo, so pay depends
            // on user state held there.
            velvonexTokenEntity.setAccessToken(getUserInfo().getAccessToken());
            LoginBackUserBean.ContentEntity.UserEntity userEntity = new LoginBackUserBean.ContentEntity.UserEntity();
            userEntity.setUserId(getUserInfo().getUserId());
            PaymentBean paymentBean = new PaymentBean();
            paymentBean.setPayType("channel");
            // The flat OrderInfo fields are split into nested product, role and server objects
            // under cp_order.
            CpOrderBean cpOrderBean = new CpOrderBean();
            cpOrderBean.setCpOrderNo(orderInfo.getCpOrderNo());
            cpOrderBean.setNotifyUrl(orderInfo.getNotifyUrl());
            cpOrderBean.setCpMoney(orderInfo.getCpMoney());
            cpOrderBean.setCpCurrency(orderInfo.getCpCurrency());
            CpOrderBean.ProductEntity productEntity = new CpOrderBean.ProductEntity();
            productEntity.setProductId(orderInfo.getProductId());
            productEntity.setProductName(orderInfo.getProductName());
            cpOrderBean.setProduct(productEntity);
            CpOrderBean.RoleEntity roleEntity = new CpOrderBean.RoleEntity();
            roleEntity.setRoleId(orderInfo.getRoleId());
            roleEntity.setRoleName(orderInfo.getRoleName());
            cpOrderBean.setRole(roleEntity);
            CpOrderBean.ServerEntity serverEntity = new CpOrderBean.ServerEntity();
            serverEntity.setServerId(orderInfo.getServerId());
            serverEntity.setServerName(orderInfo.getServerName());
            cpOrderBean.setServer(serverEntity);

            mParamMap.put("user", userEntity);
            mParamMap.put("velvonex_token", velvonexTokenEntity);
            mParamMap.put("cp_order", cpOrderBean);
            mParamMap.put("payment", paymentBean);
            // Custom is attached only if an earlier login stored one in mCustom.
            if (mCustom != null) {
                mParamMap.put("custom", mCustom);
            }

            new HttpRequest.HttpRequestBuilder().url("https://sdk-server.example/order").addParams(mParamMap)
                    .execute(new CallBack() {
                        @Override
                        public void onSuccess(ResponseSuccess result) {
                            BaseBean mBaseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                            try {
                                if (mBaseBean.getRet() == 1) {
                                    // On ret 1 the caller's own OrderInfo is updated in place, and
                                    // the server's notify URL replaces the one the caller
                                    // supplied.
                                    orderInfo.setOrderNo(result.getResponseContent().getJSONObject("content").getJSONObject("payment").getString("payment_no"));
                                    orderInfo.setNotifyUrl(result.getResponseContent().getJSONObject("content").getJSONObject("payment").getString("notify_url"));
                                    // pay_params can come back as an empty JSON array. Only when
                                    // its text is not "[]" is it read as an object and stored as a
                                    // string; otherwise mPayParams keeps its previous value.
                                    if (!(result.getResponseContent().getJSONObject("content").get("pay_params").toString()).equals("[]")) {
                                        orderInfo.setmPayParams(result.getResponseContent().getJSONObject("content").getJSONObject("pay_params").toString());
                                    }
                                    // The channel gets the caller's listener directly, so from
                                    // here the final pay result comes from the channel.
                                    mChannel.pay(context, orderInfo, listener);
                                } else {
                                    // When the server rejects the order, the listener is told
                                    // before the toast appears.
                                    listener.onFailure(mBaseBean.getRet(), mBaseBean.getMsg());
                                    Toast.makeText(context, mBaseBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                Log.e(e.toString());
                                // A missing or mistyped content, payment or pay_params field ends
                                // up here. It is reported with the ret and msg already parsed into
                                // BaseBean.
                                listener.onFailure(mBaseBean.getRet(), mBaseBean.getMsg());
                            }
                        }

                        @Override
                        public void onFail(ResponseFailure result) {
                            // A network failure passes its status code and message through, and
                            // the channel's pay is never reached.
                            listener.onFailure(result.getStatusCode(), result.getMessage());

                        }
                    });

        }
    }
}
