/*
 * Adapts the generic Channel contract to the JH login and pay plugins. It translates between the
 * platform beans (LoginInfo, OrderInfo, PlayerBean) and the plugin beans, and relays each plugin
 * callback to the caller's listener. init must run first, because the notice service's answer sets
 * mIsShowNotice. That flag decides whether login goes straight to the login plugin or first
 * through an update check and a notice dialog. On the notice path the caller's login listener is
 * parked in a field so later asynchronous callbacks can reach it. Failed logins are counted
 * through CheckLoginFail, and the count is cleared on logout and exit.
 */
package com.velvonex.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvonex.base.bean.LoginBackUserBean;
import com.velvonex.base.config.AppConfig;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrderInfo;
import com.velvonex.common.bean.PlayerBean;
import com.velvonex.common.bean.UserInfo;
import com.velvonex.common.config.StatusCode;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.interfaces.ExitCallBackLister;
import com.velvonex.common.parse.channel.Channel;
import com.velvonex.plugin.appease.interfaces.CloseCallBackListener;
import com.velvonex.plugin.appease.interfaces.ForceUpdateListener;
import com.velvonex.plugin.appease.interfaces.InitCallBackListener;
import com.velvonex.plugin.appease.utils.CheckLoginFail;
import com.velvonex.plugin.appease.utils.ShowNotice;
import com.velvonex.plugin.appease.utils.UpdateManager;
import com.velvonex.plugin.jhlogin.JHLoginPlugin;
import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.common.bean.OrdersBean;
import com.velvonex.plugin.jhlogin.commonbean.UserInfoBean;
import com.velvonex.plugin.jhlogin.interfaces.JHCallBackListener;
import com.velvonex.plugin.jhlogin.ui.pay.OrderBean;
import com.velvonex.plugin.jhpay.JHPayPlugin;
import com.velvonex.plugin.jhpay.interfaces.JHPayCallBackListener;

public class VelvoNexSDK extends Channel {

    /**
     * Set from the notice answer in init and cleared when the notice closes or init fails. While
     * true, login runs the update check and notice before the first-login check. It starts false,
     * so a login before init succeeds takes the direct path.
     */
    private boolean mIsShowNotice = false;
    /**
     * Receives switch-account results from both login paths in place of the login listener, so it
     * has to be set before a user can switch accounts.
     */
    private CallBackListener<String> mLogoutListener;
    /**
     * Used only on the notice path, where it is read later from the update callback and from
     * showNotice. The direct path uses its own parameter instead.
     */
    private CallBackListener<LoginInfo> mLoginCallBackListener;

    @Override
    protected void initChannel() {
        Log.d(getClass().getSimpleName() + " has init");
    }

    @Override
    public void setLogoutListener(CallBackListener<String> logoutListener) {
        mLogoutListener = logoutListener;
    }

    @Override
    public void init(Context context, final CallBackListener<String> initCallBackListener) {
        Log.d(getClass().getSimpleName() + " init");
        // The login plugin is initialized before the notice check starts. Init success is reported
        // only from the notice callback, so a caller waiting for success also waits for the notice
        // answer.
        JHLoginPlugin.getInstance().init(context);
        ShowNotice.getInstance().onInit(context, new InitCallBackListener<String>() {
            @Override
            public void onSuccess(String result) {
                // The notice service answers with a numeric string. "1" turns the notice path on
                // and any other number turns it off; for example, "0" leaves login on the direct
                // path. In both cases initialization is reported as successful.
                if (Integer.valueOf(result) == 1) {
                     mIsShowNotice = true;
                } else {
                    mIsShowNotice = false;
                }
                initCallBackListener.onSuccess("初始化成功");
            }

            @Override
            public void onFailure(int faileCode, String failMeg) {
                // A failed notice check falls back to the direct login path and passes the failure
                // code and message through unchanged.
                mIsShowNotice = false;
                initCallBackListener.onFailure(faileCode, failMeg);
                Log.e(getClass().getName() + " " + failMeg);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        // Forwarded after the base class has handled it, so the login plugin also receives
        // permission results.
        JHLoginPlugin.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    @Override
    public void login(final Context context, final CallBackListener<LoginInfo> loginCallBackListener) {
        Log.d(getClass().getSimpleName() + "login");
        // The route is chosen on each call. With the flag set, login waits on the update check and
        // the notice dialog, and ends in checkIsFirstLogin inside showNotice rather than in the
        // plugin's login.
        if (mIsShowNotice) {
            mLoginCallBackListener = loginCallBackListener;
            isForceUpdate(context);
        } else {
            JHLoginPlugin.getInstance().login(context, new JHCallBackListener<LoginInfoBean>() {
                @Override
                public void onSuccess(LoginInfoBean loginInfoBean) {
                    LoginInfo loginInfo = new LoginInfo();
                    // The authorize code fills both LoginInfo fields, so callers reading either
                    // field get the same value.
                    loginInfo.setAuthorizeCode(loginInfoBean.getAuthorizeCode());
                    loginInfo.setLoginParams(loginInfoBean.getAuthorizeCode());
                    // A switch-account result never reaches the login listener. The plugin's
                    // floating menu is hidden when one exists, then the logout listener is told
                    // instead.
                    if (loginInfoBean.getSwitchaccount()) {
                        //关闭自带的浮点
                        if (JHLoginPlugin.fFloatMenu != null) {
                            JHLoginPlugin.fFloatMenu.hideFloat();
                        }
                        mLogoutListener.onSuccess("切换帐号成功");
                    } else {
                        loginCallBackListener.onSuccess(loginInfo);
                    }
                }

                @Override
                public void onFailure(int faileCode, String failMeg) {
                    // Each failure is counted before the caller hears of it. The count stays until
                    // logout or exit clears it.
                    CheckLoginFail.getInstance().addLoginFailCount(context);
                    loginCallBackListener.onFailure(faileCode, failMeg);
                }
            });
        }
    }

    @Override
    public void logout(Context context, final CallBackListener logoutCallBackLister) {
        Log.d(getClass().getSimpleName() + " logout");
        JHLoginPlugin.getInstance().logout(context, new JHCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                // Only a successful logout resets the fail count; a failed logout leaves it as it
                // was.
                CheckLoginFail.getInstance().clearLoginFailCount();
                logoutCallBackLister.onSuccess("注销帐号");
            }

            @Override
            public void onFailure(int i, String s) {
                Log.e(getClass().getName() + " " + s);
                logoutCallBackLister.onFailure(i, s);
            }
        });
    }

    @Override
    public void loginBack(Context context, final UserInfo userInfo) {
        // An empty user id counts as a failed login, and nothing is sent to the plugin.
        if (StrUtil.isEmpty(userInfo.getUserId())) {
            CheckLoginFail.getInstance().addLoginFailCount(context);
        } else {
            LoginBackUserBean loginBackUserBean = new LoginBackUserBean();
            LoginBackUserBean.ContentEntity contentEntity = new LoginBackUserBean.ContentEntity();
            LoginBackUserBean.ContentEntity.VelvonexTokenEntity velvonexTokenEntity = new LoginBackUserBean.ContentEntity.VelvonexTokenEntity();
            velvonexTokenEntity.setAccessToken(userInfo.getAccessToken());
            // The expire field takes the user's extra data. The token and user entities are then
            // attached to the content, and the content to the bean, before it goes to the plugin.
            velvonexTokenEntity.setExpire(userInfo.getExtraData());
            contentEntity.setVelvonexToken(velvonexTokenEntity);
            LoginBackUserBean.ContentEntity.UserEntity userEntity = new LoginBackUserBean.ContentEntity.UserEntity();
            userEntity.setUserId(userInfo.getUserId());
            contentEntity.setUser(userEntity);
            loginBackUserBean.setContent(contentEntity);
            JHLoginPlugin.getInstance().loginBack(context, loginBackUserBean);
        }
    }

    @Override
    public void getPlayerInfo(Context context, final CallBackListener<PlayerBean> callBackListener) {
        // Created before the request and filled inside the callback; it is final so the anonymous
        // listener can use it.
        final PlayerBean playerBean = new PlayerBean();
        JHLoginPlugin.getInstance().getPlayerInfo(context, new JHCallBackListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                // A null user bean is reported as an authenticated adult aged 18.
                if (userInfoBean != null) {
                    String age = userInfoBean.getContent().getUser().getAge();
                    // An age of "0" is replaced by "18", and adulthood is any age above 17. For
                    // example, "0" becomes 18 and adult, while "17" stays 17 and not adult.
                    // Real-name status is true only when the certification flag equals 1.
                    playerBean.setAge(age.equals("0") ? "18" : age);
                    playerBean.setAdult((Integer.valueOf(playerBean.getAge())) > 17);
                    playerBean.setRealNameAuthentication(userInfoBean.getContent().getUser().getIsCertification() == 1);
                } else {
                    playerBean.setAge("18");
                    playerBean.setAdult(true);
                    playerBean.setRealNameAuthentication(true);
                }
                // Both branches report AUTHENTICATION_OK with an empty name, ID card and mobile.
                playerBean.setRetCode(StatusCode.AUTHENTICATION_OK);
                playerBean.setRealName("");
                playerBean.setIdCard("");
                playerBean.setMobile("");
                callBackListener.onSuccess(playerBean);
            }

            @Override
            public void onFailure(int faileCode, String failMeg) {
                callBackListener.onFailure(faileCode, failMeg);
            }
        });
    }


    @Override
    public void pay(final Context context, OrderInfo orderInfo, final CallBackListener payCallBackListener) {
        Log.d(getClass().getSimpleName() + " pay");
        // Copies the order fields one to one into the plugin's order bean. Only the rate comes
        // from the channel config rather than from the order.
        OrdersBean ordersBean = new OrdersBean();
        ordersBean.setCpCurrency(orderInfo.getCpCurrency());
        ordersBean.setCpMoney(orderInfo.getCpMoney());
        ordersBean.setCpOrderNo(orderInfo.getCpOrderNo());
        ordersBean.setNotifyUrl(orderInfo.getNotifyUrl());
        ordersBean.setPayInfo(orderInfo.getPayInfo());
        ordersBean.setPayType(orderInfo.getPayType());
        ordersBean.setPayurl(orderInfo.getPayUrl());
        ordersBean.setProductCount(orderInfo.getProductCount());
        ordersBean.setProductId(orderInfo.getProductId());
        ordersBean.setProductName(orderInfo.getProductName());
        ordersBean.setRoleId(orderInfo.getRoleId());
        ordersBean.setRoleName(orderInfo.getRoleName());
        ordersBean.setServerId(orderInfo.getServerId());
        ordersBean.setServerName(orderInfo.getServerName());
        ordersBean.setRate(getConfigIDBean(context).getRate());

        // The login plugin creates the order first. The returned OrderBean's pay type then selects
        // Alipay or WeChat Pay, and its pay URL is handed to the pay plugin.
        JHLoginPlugin.getInstance().pay(context, ordersBean, new JHCallBackListener<OrderBean>() {
            @Override
            public void onSuccess(final OrderBean orderBean) {
                if (orderBean.getPayType().equals("alipay")) {
                    JHPayPlugin.getInstance().alipay(context, orderBean.getPayurl(), new JHPayCallBackListener<String>() {
                        @Override
                        public void onSuccess(String pending) {
                            // Success reports the order bean from the login plugin, not the pay
                            // plugin's string result.
                            payCallBackListener.onSuccess(orderBean);
                        }

                        @Override
                        public void onFailure(int faileCode, String failMeg) {
                            // The plugin's failure code and message are replaced by a fixed FAILURE
                            // and a generic message.
                            payCallBackListener.onFailure(StatusCode.FAILURE, "支付失败");
                        }
                    });
                } else if (orderBean.getPayType().equals("wechat")) {
                    // Mirrors the Alipay branch, with WeChat Pay started from the same pay URL.
                    JHPayPlugin.getInstance().wechatpay(context, orderBean.getPayurl(), new JHPayCallBackListener<String>() {
                        @Override
                        public void onSuccess(String pending) {
                            payCallBackListener.onSuccess(orderBean);
                        }

                        @Override
                        public void onFailure(int faileCode, String failMeg) {
                            payCallBackListener.onFailure(StatusCode.FAILURE, "支付失败");
                        }
                    });
                }
            }

            @Override
            public void onFailure(int faileCode, String failMeg) {
                // Order-creation failures keep the login plugin's code and message, unlike payment
                // failures.
                payCallBackListener.onFailure(faileCode, failMeg);
            }
        });
    }

    @Override
    public void exit(Context context, ExitCallBackLister exitCallBackLister) {
        Log.d(getClass().getSimpleName() + " exit");
        // Clears the fail count and tells the caller through onNotExitDialog that the channel
        // shows no exit dialog.
        CheckLoginFail.getInstance().clearLoginFailCount();
        exitCallBackLister.onNotExitDialog();
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        JHLoginPlugin.getInstance().onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        // Like onStop and onResume, this runs the base class first and then forwards to the login
        // plugin, which here takes no arguments.
        super.onCreate(context, savedInstanceState);
        JHLoginPlugin.getInstance().onCreate();
    }

    @Override
    public void onStop(Context context) {
        super.onStop(context);
        JHLoginPlugin.getInstance().onStop(context);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        JHLoginPlugin.getInstance().onResume(context);
    }

    /**
     * Shows the notice dialog and, once it closes successfully, runs the first-login check. Its
     * success and failure handling matches the direct login path.
     */
    private void showNotice(final Context context, final CallBackListener<LoginInfo> loginCallBackListener) {
        ShowNotice.getInstance().showNotice(context, new CloseCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                // Cleared before the first-login check, so any later login call in this process
                // skips the update check and the notice.
                mIsShowNotice = false;
                JHLoginPlugin.getInstance().checkIsFirstLogin(context, new JHCallBackListener<LoginInfoBean>() {
                    @Override
                    public void onSuccess(LoginInfoBean loginInfoBean) {
                        LoginInfo loginInfo = new LoginInfo();
                        loginInfo.setAuthorizeCode(loginInfoBean.getAuthorizeCode());
                        loginInfo.setLoginParams(loginInfoBean.getAuthorizeCode());
                        if (loginInfoBean.getSwitchaccount()) {
                            //关闭自带的浮点
                            if (JHLoginPlugin.fFloatMenu != null) {
                                JHLoginPlugin.fFloatMenu.hideFloat();
                            }
                            mLogoutListener.onSuccess("切换帐号成功");
                        } else {
                            loginCallBackListener.onSuccess(loginInfo);
                        }
                    }

                    // As on the direct login path, the failure counts toward the login fail total
                    // and reaches the caller's listener.
                    @Override
                    public void onFailure(int i, String s) {
                        CheckLoginFail.getInstance().addLoginFailCount(context);
                        loginCallBackListener.onFailure(i, s);
                    }
                });
            }

            @Override
            public void onFailure(int faileCode, String failMeg) {
                // A notice failure counts as a failed login, as on the other paths.
                CheckLoginFail.getInstance().addLoginFailCount(context);
                loginCallBackListener.onFailure(faileCode, failMeg);
            }
        });
    }

    /**
     * 是否强制更新
     *
     * @param context
     */
    private void isForceUpdate(final Context context) {
        // Casts the Context to Activity, so login must be called with an Activity whenever the
        // notice flag is set, or this throws ClassCastException. UPDATE_NO_NEED is the only path
        // that continues the login flow, UPDATE_CHECK_FAIL ends the login as a failure; start,
        // pause and continue only log, and other codes are ignored.
        UpdateManager.getInstance().checkUpdate((Activity) context, new ForceUpdateListener() {
            @Override
            public void onFinished(int resultCode, String result) {
                switch (resultCode) {
                    case AppConfig.StatusCode.UPDATE_CANCEL:
                        Log.e("UPDATE_CANCEL");
                        // Cancelling the update ends the whole process with status 0, so no login
                        // callback runs.
                        System.exit(0);
                        break; //取消更新
                    case AppConfig.StatusCode.UPDATE_START:
                        Log.d("UPDATE_START");
                        break; //开始更新
                    case AppConfig.StatusCode.UPDATE_PAUSE:
                        Log.e("UPDATE_PAUSE");
                        break; //更新暂停
                    case AppConfig.StatusCode.UPDATE_CONTINUE:
                        Log.e("UPDATE_CONTINUE");
                        break; //继续更新
                    case AppConfig.StatusCode.UPDATE_NO_NEED:
                        Log.d("没有更新，正常启动");
                        // Passes the stored listener on, because this callback has no access to
                        // the listener login received.
                        showNotice(context, mLoginCallBackListener);
                        break; //没有更新
                    case AppConfig.StatusCode.UPDATE_CHECK_FAIL:
                        // The update checker's code and message reach the caller unchanged.
                        mLoginCallBackListener.onFailure(resultCode, result);
                        break; //检查更新失败
                }
            }
        });
    }
}
