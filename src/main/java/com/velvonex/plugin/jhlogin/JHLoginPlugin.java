/*
 * Runs account login and payment as a single shared instance. When a login result arrives through
 * loginBack, it saves the user id and access token in shared preferences and fetches the user
 * profile. It then sends a user-update event to statistics observers, shows a floating menu, and
 * asks the server for its certification switches to decide between a certification screen and the
 * log screen. Each server call is an asynchronous callback that starts the next step, so the order
 * lives in the callbacks. Payment builds an order from the caller's data, runs the same kind of
 * switch and profile checks for registration type 4 accounts, creates a server order and opens the
 * pay screen. init must run first because it creates the analysis helper and the sync-time service
 * intent that later steps use.
 */
package com.velvonex.plugin.jhlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.velvonex.base.HttpRequest;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.bean.CpOrderBean;
import com.velvonex.base.bean.LoginBackUserBean;
import com.velvonex.base.bean.PaymentBean;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;
import com.velvonex.base.statistics.observer.EventMessage;
import com.velvonex.base.statistics.observer.ObserverManager;
import com.velvonex.base.utils.RequestPermission;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.cache.ApplicationCache;
import com.velvonex.plugin.jhlogin.commonbean.ForceRealNameBean;
import com.velvonex.plugin.jhlogin.commonbean.ItemBean;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.commonbean.OrderNoBean;
import com.velvonex.common.bean.OrdersBean;
import com.velvonex.plugin.jhlogin.commonbean.UserInfoBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.interfaces.JHCallBackListener;
import com.velvonex.plugin.jhlogin.ui.authentication.AuthenticationActivity;
import com.velvonex.plugin.jhlogin.ui.floatwindow.bottom.FloatBottomCustomerView;
import com.velvonex.plugin.jhlogin.ui.floatwindow.bottom.FloatBottomPersonalView;
import com.velvonex.plugin.jhlogin.ui.floatwindow.bottom.FloatBottomWelfareView;
import com.velvonex.plugin.jhlogin.ui.floatwindow.customer.CustomerView;
import com.velvonex.plugin.jhlogin.ui.floatwindow.personal.PersonalView;
import com.velvonex.plugin.jhlogin.ui.floatwindow.welfare.WelfareView;
import com.velvonex.plugin.jhlogin.ui.home.SelectLoginActivity;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.plugin.jhlogin.ui.pay.JHOrderNoBean;
import com.velvonex.plugin.jhlogin.ui.pay.OrderBean;
import com.velvonex.plugin.jhlogin.ui.pay.PayActivity;
import com.velvonex.plugin.jhlogin.ui.pay.UserBean;
import com.velvonex.plugin.jhlogin.ui.remind.RemindActivity;
import com.velvonex.plugin.jhlogin.utils.AnalysisUtils;
import com.velvonex.plugin.jhlogin.utils.CommonUtils;
import com.velvonex.common.utils.JHDeviceStatistics;
import com.velvonex.plugin.jhlogin.utils.SyncTimeService;
import com.velvonex.plugin.jhlogin.utils.TimeUtils;
import com.velvonex.plugin.appease.utils.ToastUtil;
import com.velvonex.plugin.jhlogin.view.FFloatMenu;
import com.velvonex.plugin.jhlogin.view.FFloatMenuBuilder;
import com.velvonex.plugin.jhlogin.view.MenuItemBean;
import com.velvonex.sdk.mkt.R;

import java.util.Map;
import java.util.TreeMap;

/**
 * <p>
 *     @desc:用户登录 支付插件
 * </p>
 */
public class JHLoginPlugin {

    /*
     * 登录插件的单例实例
     */
    private volatile static JHLoginPlugin mJhLoginPlugin;

    /*
     *注册信息
     */
    private UserBean mUserBean;
    /**
     * Token bean holding the access token from the latest loginBack. getUserInfo sends it, and it
     * is attached as an extra each time the sync-time service is started.
     */
    private VelvonexTokenBean mVelvonexTokenBean;
    /**
     * Latest login result passed to loginBack, and null until then. loginGame copies from it,
     * getPlayerInfo sends its token and user, and onResume reads its user id.
     */
    private LoginBackUserBean mLoginBackBean;

    /*
    * 项目第一次初始化
    */
    private boolean hasInit;

    /*
     * 用户详情
     */
    private UserInfoBean mUserInfoBean;
    /**
     * These four public static flags start false and are set to true by showCustomer when the item
     * list holds matching entries. Nothing in this class sets them back to false, so a later item
     * list can only add flags.
     */
    public static boolean mIsAccount=false;
    public static boolean mCustomer=false;
    public static boolean mBenefits=false;
    public static boolean mFaq=false;
    /**
     * Floating menu shared across calls. showFloat builds it on its first call and reuses it after
     * that, and logout hides it.
     */
    public static FFloatMenu fFloatMenu;
    /**
     * Created in init. The auto-login path in login and the three float-panel methods call it, so
     * calling them before init fails on a null reference.
     */
    private AnalysisUtils mAnalysisUtils;
    /**
     * True when the fetched profile's certification value is 1. checkLoginAccount passes it on to
     * checkLoginSwitch.
     */
    private boolean mIsRealName;
    /**
     * Starts true. onStop sets it to false when the app leaves the foreground and the service is
     * stopped. onResume sets it back to true only after it restarts the service, so a resume that
     * does not restart leaves it false and the next resume checks again.
     */
    private boolean mIsAppOnForeground=true;
    /**
     * Built in init but not started there. The token and user extras are added again before each
     * startService call, so the service gets the current values.
     */
    public static Intent mSyncTimeService;


    /**
     * 获取JhLoginPlugin单例
     *双重锁模式
     */
    public static JHLoginPlugin getInstance() {
        // The first check skips locking once the instance exists. Because the field is volatile,
        // other threads see a fully built object.
        if (mJhLoginPlugin == null) {
            synchronized (JHLoginPlugin.class) {
                // Two threads can both pass the outer check. The second check inside the lock
                // makes sure only one of them creates the instance.
                if (mJhLoginPlugin == null) {
                    mJhLoginPlugin = new JHLoginPlugin();
                }
            }
        }
        return mJhLoginPlugin;
    }

    /**
     * 初始化
     */
    protected synchronized void initPlugin() {
        if (!hasInit) {
            hasInit = true;
        }
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // The cache is set up before anything else here uses the context.
        ApplicationCache.init(context);
        Map<String, Object> params = new TreeMap<>();
        // The context must be an Activity, or this cast throws. When requestPhonePermission
        // returns true, device statistics are sent now with an empty parameter map. Otherwise
        // onRequestPermissionsResult sends them when the REQUEST_PHONE result arrives.
        if (RequestPermission.requestPhonePermission((Activity)context)){
            JHDeviceStatistics.getInstance().setDeviceStatistics(params);
        }
        // Every init resets this preference to an empty string.
        SharedPreferencesHelper.put("isfirst_authention","");
        mAnalysisUtils=new AnalysisUtils();

        mSyncTimeService=new Intent(context,SyncTimeService.class);
    }

    /*
     *登录返回
     */
    public void loginBack(Context context,LoginBackUserBean loginBackUserBean) {
        // The result must carry content, a user and a token, or the reads below throw. The user id
        // and access token are stored in preferences so that login and pay can rebuild them later
        // without this object.
        mLoginBackBean=loginBackUserBean;
        SharedPreferencesHelper.put("user_id",loginBackUserBean.getContent().getUser().getUserId());
        SharedPreferencesHelper.put("access_token",loginBackUserBean.getContent().getVelvonexToken().getAccessToken());
        mUserBean=new UserBean();
        mUserBean.setUserId(loginBackUserBean.getContent().getUser().getUserId());
        mVelvonexTokenBean=new VelvonexTokenBean();
        mVelvonexTokenBean.setAccessToken(loginBackUserBean.getContent().getVelvonexToken().getAccessToken());
        // When the last login was marked "login_quick", a marker is stored under a key made of the
        // user id plus "quick_account", for example "1001quick_account" for user "1001".
        // checkLoginAccount, pay and onResume test this key.
        if (String.valueOf(SharedPreferencesHelper.getSharedPreference("isquickgame","")).equals("login_quick")){
            SharedPreferencesHelper.put(loginBackUserBean.getContent().getUser().getUserId()+"quick_account","quick_account");
        }
        // Must come after the fields above are set, because getUserInfo sends mVelvonexTokenBean
        // and mUserBean.
        getUserInfo(context);
    }

    /**
     * 获取用户详情
     * */
    private void getUserInfo(Context context) {
        // Request body for the profile lookup, built from the token and user just stored.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_token", mVelvonexTokenBean);
        params.put("user", mUserBean);
        new HttpRequest.HttpRequestBuilder()
                .addParams(params)
                .url("https://sdk-server.example/getUserInfo")
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        // The response is parsed once as BaseBean to read ret. It is parsed again
                        // as the full type only when ret is 1.
                        BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            mUserInfoBean = new Gson().fromJson(result.getResponseContent().toString(),
                                    UserInfoBean.class);
                            // Certification value 1 makes mIsRealName true. The raw value is also
                            // saved as a string, for example "1" or "0", under "is_forced_window".
                            mIsRealName= mUserInfoBean.getContent().getUser().getIsCertification() == 1;
                            SharedPreferencesHelper.put("is_forced_window",String.valueOf(mUserInfoBean.getContent().getUser().getIsCertification()));
                        } else {
                            ToastUtil.customToastGravity(context,""+baseBean.getMsg(),3000,Gravity.CENTER,0,0);
                        }
                        // loginGame runs whether ret is 1 or not, so the login continues even when
                        // the lookup reports an error. In that case mUserInfoBean keeps its
                        // earlier value, which may be null. On a network failure only a toast
                        // appears, and no login event or floating menu follows.
                        loginGame(context);
                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        ToastUtil.customToastGravity(context,result.getMessage(),3000, Gravity.CENTER,0,0);
                    }
                });
    }

    /**
     * 登录游戏
     */
    private void loginGame(Context context) {
        // Once set, checkIsFirstLogin and login stop sending the user to the selection screen.
        SharedPreferencesHelper.put("isfirst_login","first_login");
        // Builds a fresh login result that copies only the access token, expiry, refresh token,
        // user id, msg and ret from the stored result.
        LoginBackUserBean loginBackUserBean=new LoginBackUserBean();
        LoginBackUserBean.ContentEntity contentEntity=new LoginBackUserBean.ContentEntity();
        LoginBackUserBean.ContentEntity.VelvonexTokenEntity velvonexTokenEntity=new LoginBackUserBean.ContentEntity.VelvonexTokenEntity();
        velvonexTokenEntity.setAccessToken(mLoginBackBean.getContent().getVelvonexToken().getAccessToken());
        velvonexTokenEntity.setExpire(mLoginBackBean.getContent().getVelvonexToken().getExpire());
        velvonexTokenEntity.setRefreshToken(mLoginBackBean.getContent().getVelvonexToken().getRefreshToken());
        contentEntity.setVelvonexToken(velvonexTokenEntity);

        LoginBackUserBean.ContentEntity.UserEntity userEntity=new LoginBackUserBean.ContentEntity.UserEntity();
        userEntity.setUserId(mLoginBackBean.getContent().getUser().getUserId());
        contentEntity.setUser(userEntity);
        loginBackUserBean.setContent(contentEntity);
        loginBackUserBean.setMsg(mLoginBackBean.getMsg());
        loginBackUserBean.setRet(mLoginBackBean.getRet());
        //通知登录事件
        sendUserMessage(loginBackUserBean);
        //浮窗
        showFloat((Activity) context,loginBackUserBean.getContent().getUser().getUserId());
        // Runs after the event and the floating menu, so the certification decision comes last.
        checkLoginAccount(context);
    }

    /**
     * 判断账号是否实名
     * */

    private void checkLoginAccount(Context context) {
        if (mUserInfoBean != null) {
            // Registration time is stored only when a profile is available.
            SharedPreferencesHelper.put("register_time",mUserInfoBean.getContent().getUser().getRegTime());
        }
        // Three things must hold: a profile is loaded, its registration type is 4, and this user's
        // "quick_account" marker is not empty. When they do, the sync-time service starts with the
        // current token and user. If checkOverTime is true, the server switches are checked with
        // isUpdate true, which leads to the remind screen. If it is false, the flow goes straight
        // to the log screen.
        if (mUserInfoBean != null && mUserInfoBean.getContent().getUser().getRegType() == 4 && !StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(mUserBean.getUserId()+"quick_account",""))))
        {
            context.startService(mSyncTimeService.putExtra("velvonex_token",mVelvonexTokenBean).putExtra("user",mUserBean));
            if (TimeUtils.getInstance().checkOverTime())
            {
                checkLoginSwitch(context, mIsRealName,true);
            }else {
                jumpToLog(context);
            }
        }
        else {
            // All other accounts are checked with isUpdate false, which leads to the
            // authentication screen when certification is needed.
            checkLoginSwitch(context, mIsRealName, false);
        }
    }

    /*
     * 实名开关判断
     * */
    private void checkLoginSwitch(final Context context, final boolean realname, final boolean isUpdate) {
        // The server parameters are requested with no body fields.
        TreeMap<String, Object> params = new TreeMap<>();
        new HttpRequest.HttpRequestBuilder()
                .addParams(params)
                .url("https://sdk-server.example/getVelvonexParams")
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            ForceRealNameBean forceRealNameBean = new Gson().fromJson(
                                    result.getResponseContent().toString(), ForceRealNameBean.class);
                            // The register switch is saved as "regist_switch". If it is 1 and the
                            // user is not certified, a certification screen opens and the service
                            // stops. If it is 1 and the user is certified, or if it is any other
                            // value, the log screen opens. An error ret or a network failure shows
                            // only a toast and opens no screen.
                            int mRegistSwitch = forceRealNameBean.getContent().getVelvonexParams().getCertificationRegister();
                            SharedPreferencesHelper.put("regist_switch",String.valueOf(mRegistSwitch));
                            if (mRegistSwitch == 1) {
                                if (!realname) {
                                    // Any force-certification value other than 1 becomes 0, so
                                    // "is_to_skip" receives "1" or "0".
                                    int isForceCertification =forceRealNameBean.getContent().getVelvonexParams().getForceCertification() == 1 ? 1 : 0;
                                    if (isUpdate){
                                        context.startActivity(new Intent(context, RemindActivity.class).putExtra("is_recharge_remind","").putExtra("is_to_skip",String.valueOf(isForceCertification)));
                                    }else {
                                        context.startActivity(new Intent(context, AuthenticationActivity.class).putExtra("is_account_upgrade","").putExtra("is_recharge_remind","").putExtra("is_to_skip",String.valueOf(isForceCertification)));
                                    }
                                    // stopService also runs on the authentication path, where the
                                    // service may never have started. Android returns false and
                                    // does nothing when the service isn't running.
                                    context.stopService(mSyncTimeService);
                                }else {
                                    jumpToLog(context);
                                }
                            } else {
                                jumpToLog(context);
                            }
                        } else {
                            ToastUtil.customToastGravity(context,""+baseBean.getMsg(),3000,Gravity.CENTER,0,0);
                        }
                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        ToastUtil.customToastGravity(context,""+result.getMessage(),3000,Gravity.CENTER,0,0);
                    }
                });
    }


    /**
     * 登录
     */
    public void checkIsFirstLogin(Context context, JHCallBackListener<LoginInfoBean> loginInfoCallBackListener) {
            // The listener is kept in a static field. In this class only the auto-login path of
            // login calls it.
            Delegate.loginListener=loginInfoCallBackListener;
            // An empty "isfirst_login" means loginGame has not run on this install, so the
            // selection screen opens. Otherwise the account login screen opens.
            if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference("isfirst_login","")))){
                context.startActivity(new Intent(context, SelectLoginActivity.class));
            }else {
                context.startActivity( new Intent(context,LoginActivity.class).putExtra("logintype","account"));
            }
    }
    /**
     * 跳转到 LogActivity
     * */
    private void jumpToLog(Context context) {
        // Clears the forced-window marker. The log screen opens unless the last login was marked
        // "login_quick".
        SharedPreferencesHelper.put("is_forced_window","");
        if (!SharedPreferencesHelper.getSharedPreference("isquickgame","").equals("login_quick")){
            context.startActivity(new Intent(context,LogActivity.class));
        }
    }

    /**
     * 登出
     */
    public void logout(Context context,JHCallBackListener logoutCallBackLister) {
        // The menu is hidden only if showFloat has built it.
        if (fFloatMenu!=null){
            fFloatMenu.hideFloat();
        }
        // Setting "isswitch" makes the next login call open the account screen instead of trying
        // auto-login. The saved user id and access token are left in place.
        SharedPreferencesHelper.put("isswitch",true);
        SharedPreferencesHelper.put("bind_phone","");
        // mSyncTimeService must already exist, so init must have run.
        context.stopService(mSyncTimeService);
        // The callback runs before "is_forced_window" is cleared on the next line.
        logoutCallBackLister.onSuccess("");
        SharedPreferencesHelper.put("is_forced_window","");
    }

    /**
     * 切换登录
     */
    public void login(Context context,JHCallBackListener<LoginInfoBean> loginInfoCallBackListener) {
        // Unlike checkIsFirstLogin, this path can log in automatically with the saved token.
        Delegate.loginListener=loginInfoCallBackListener;
        if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference("isfirst_login","")))){
            context.startActivity(new Intent(context,SelectLoginActivity.class));
        }else {
            // When checkOverTime is true, a marker is written under the plain "quick_account" key,
            // not the per-user key that loginBack writes.
            if (TimeUtils.getInstance().checkOverTime()) {
                SharedPreferencesHelper.put("quick_account", "quick_account");
            }
            // "isswitch" works once: it sends the user to the account screen and is reset right
            // away, so the following call tries auto-login.
            if (Boolean.valueOf(SharedPreferencesHelper.getSharedPreference("isswitch",false).toString())) {
                context.startActivity( new Intent(context, LoginActivity.class).putExtra("logintype","account"));
                SharedPreferencesHelper.put("isswitch",false);
            }else {
                SharedPreferencesHelper.put("automatic_logon","");
                // Token and user are rebuilt from the preferences that loginBack saved.
                VelvonexTokenBean velvonexTokenBean=new VelvonexTokenBean();
                velvonexTokenBean.setAccessToken(SharedPreferencesHelper.getSharedPreference("access_token","").toString());
                UserBean userBean=new UserBean();
                userBean.setUserId(SharedPreferencesHelper.getSharedPreference("user_id","").toString());
                // With no saved user id there is nothing to auto-login with, so the account screen
                // opens.
                if (StrUtil.isEmpty(userBean.getUserId())){
                    context.startActivity( new Intent(context, LoginActivity.class).putExtra("logintype","account"));
                }else {
                    TreeMap<String, Object> params = new TreeMap<>();
                    params.put("velvonex_token", velvonexTokenBean);
                    params.put("user", userBean);
                    // One analysis event is logged before the request and a second one on success,
                    // so the two can be compared.
                    mAnalysisUtils.analysisType(AppConfig.Constants.SECOND_AUTO);
                    new HttpRequest.HttpRequestBuilder()
                            .addParams(params)
                            .url("https://sdk-server.example/autoLogin")
                            .execute(new CallBack() {
                                @Override
                                public void onSuccess(ResponseSuccess result) {
                                    BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                                    if (baseBean.getRet() == 1) {
                                        LoginBean loginBean = new Gson().fromJson(result.getResponseContent().toString(),
                                                LoginBean.class);
                                        LoginInfoBean loginInfoBean = new LoginInfoBean();
                                        // The caller receives only the authorize code, with
                                        // switchaccount set to false. Setting "isquickgame" to
                                        // "login_common" means a later loginBack stores no quick
                                        // marker, and jumpToLog opens the log screen.
                                        loginInfoBean.setAuthorizeCode(loginBean.getContent().getVelvonexToken().getAuthorizeCode());
                                        loginInfoBean.setSwitchaccount(false);
                                        SharedPreferencesHelper.put("isquickgame","login_common");
                                        mAnalysisUtils.analysisType(AppConfig.Constants.SECOND_AUTO_SUCCESS);
                                        Delegate.loginListener.onSuccess(loginInfoBean);
                                    } else {
                                        // On an error ret the user sees the message and falls back
                                        // to the account screen. On a network failure the fallback
                                        // happens without a toast.
                                        ToastUtil.customToastGravity(context,baseBean.getMsg(),3000,Gravity.CENTER,0,0);
                                        context.startActivity( new Intent(context, LoginActivity.class).putExtra("logintype","account"));
                                    }
                                }
                                @Override
                                public void onFail(ResponseFailure result) {
                                    context.startActivity( new Intent(context, LoginActivity.class).putExtra("logintype","account"));
                                }
                            });
                }
            }
        }
    }
    /*
   *获取玩家信息
   * */
    public void getPlayerInfo(Context context, JHCallBackListener<UserInfoBean> callBackListener) {
        // Before any loginBack, the token and user are sent as empty strings.
        Delegate.userInfoListener=callBackListener;
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_token", mLoginBackBean==null?"":mLoginBackBean.getContent().getVelvonexToken());
        params.put("user", mLoginBackBean==null?"":mLoginBackBean.getContent().getUser());
        new HttpRequest.HttpRequestBuilder()
                .addParams(params)
                .url("https://sdk-server.example/getUserInfo")
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            mUserInfoBean = new Gson().fromJson(result.getResponseContent().toString(),
                                    UserInfoBean.class);
                            // Updates the shared profile, which pay reads for its
                            // registration-type check.
                            callBackListener.onSuccess(mUserInfoBean);
                        } else {
                            // Errors and failures are reported as onSuccess(null), so callers must
                            // check for null rather than wait for a failure callback.
                            callBackListener.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        callBackListener.onSuccess(null);
                    }
                });
    }

    /**
     * onActivityResult 回调
     *
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    /**
     * onRequesetPermissionsResult 回调
     */
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
       // Only REQUEST_PHONE triggers the device statistics. The grant results are not examined.
       if (requestCode==RequestPermission.REQUEST_PHONE){
           Map<String, Object> params = new TreeMap<>();
           JHDeviceStatistics.getInstance().setDeviceStatistics(params);
       }
    }

    /**
     * 支付调用
     */
    public void pay(final Context context, OrdersBean ordersBean, JHCallBackListener<OrderBean> pluginCallbackListener) {
        // Copies the caller's order into the nested currency, money, order number, server,
        // product, role and notify-url structure sent to the server.
        Delegate.payListener=pluginCallbackListener;
        CpOrderBean cpOrderBean=new CpOrderBean();
        cpOrderBean.setCpCurrency(ordersBean.getCpCurrency());
        cpOrderBean.setCpMoney(ordersBean.getCpMoney());
        cpOrderBean.setCpOrderNo(ordersBean.getCpOrderNo());
        CpOrderBean.ServerEntity serverEntity=new CpOrderBean.ServerEntity();
        serverEntity.setServerId(ordersBean.getServerId());
        serverEntity.setServerName(ordersBean.getServerName());
        cpOrderBean.setServer(serverEntity);

        CpOrderBean.ProductEntity productEntity=new CpOrderBean.ProductEntity();
        productEntity.setProductId(ordersBean.getProductId());
        productEntity.setProductName(ordersBean.getProductName());
        productEntity.setProductCount(ordersBean.getProductCount());
        cpOrderBean.setProduct(productEntity);

        CpOrderBean.RoleEntity roleEntity=new CpOrderBean.RoleEntity();
        roleEntity.setRoleId(ordersBean.getRoleId());
        roleEntity.setRoleName(ordersBean.getRoleName());
        cpOrderBean.setRole(roleEntity);
        cpOrderBean.setNotifyUrl(ordersBean.getNotifyUrl());
        OrderBean orderBean=new OrderBean();
        // The caller's rate is stored as the order ratio.
        orderBean.setRatio(ordersBean.getRate());
        UserBean userBean=new UserBean();
        // User id and token come from preferences rather than fields, so pay can use the values
        // saved by an earlier loginBack. They are empty strings if none was ever saved.
        userBean.setUserId(String.valueOf(SharedPreferencesHelper.getSharedPreference("user_id","")));
        orderBean.setUserBean(userBean);
        orderBean.setCpOrderBean(cpOrderBean);
        VelvonexTokenBean velvonexTokenBean=new VelvonexTokenBean();
        velvonexTokenBean.setAccessToken(String.valueOf(SharedPreferencesHelper.getSharedPreference("access_token","")));
        orderBean.setVelvonexTokenBean(velvonexTokenBean);
        // Uses the same three-part test as checkLoginAccount, but with the user id from
        // preferences. For example, user "1001" with registration type 4 and "1001quick_account"
        // set goes through the switch check, while any other case creates the order directly.
        if (mUserInfoBean != null && mUserInfoBean.getContent().getUser().getRegType() == 4 && !StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(userBean.getUserId()+"quick_account",""))))
        {
            checkPaySwitch(context,orderBean);
        }
        else {
            checkWallet(context, orderBean);
        }
    }

    /**
     *检查充值实名开关
     */
    private void checkPaySwitch(final Context context, final OrderBean orderBean) {
        // Clears the forced-window marker before the switch check.
        SharedPreferencesHelper.put("is_forced_window","");
        TreeMap<String, Object> params = new TreeMap<>();
        new HttpRequest.HttpRequestBuilder()
                .addParams(params)
                .url("https://sdk-server.example/getVelvonexParams")
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            ForceRealNameBean forceRealNameBean = new Gson().fromJson(
                                    result.getResponseContent().toString(), ForceRealNameBean.class);
                            // A force-certification value of 1 sends the order to the
                            // certification check with "1" as the skip value. Any other value
                            // creates the order directly.
                            if (forceRealNameBean.getContent().getVelvonexParams().getForceCertification() == 1) {
                                checkPayRealName(context,orderBean,"1");
                            } else {
                                checkWallet(context,orderBean);//查询钱包
                            }
                        } else {
                            ToastUtil.customToastGravity(context,baseBean.getMsg(),3000,Gravity.CENTER,0,0);
                        }
                    }
                    @Override
                    public void onFail(ResponseFailure result) {
                        ToastUtil.customToastGravity(context,result.getMessage(),3000,Gravity.CENTER,0,0);
                    }
                });
    }

    /*
     *检查充值实名
     */
    private void checkPayRealName(final Context context, final OrderBean orderBean, final String realNameStatus) {
        // Fetches a fresh profile with the order's token and user instead of reading
        // mUserInfoBean. The result stays local and mUserInfoBean is not updated.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_token", orderBean.getVelvonexTokenBean());
        params.put("user", orderBean.getUserBean());
        new HttpRequest.HttpRequestBuilder()
                .addParams(params)
                .url("https://sdk-server.example/getUserInfo")
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            UserInfoBean userInfoBean = new Gson().fromJson(result.getResponseContent().toString(),
                                    UserInfoBean.class);
                            // A certified user goes on to order creation. Otherwise the remind
                            // screen opens with the recharge flag and the given skip value, and
                            // the sync-time service stops.
                            if (userInfoBean.getContent().getUser().getIsCertification() == 1) {
                                checkWallet(context,orderBean);//查询钱包
                            } else {
                                context.startActivity(new Intent(context, RemindActivity.class).putExtra("is_recharge_remind","is_recharge_remind").putExtra("is_to_skip",realNameStatus));
                                context.stopService(mSyncTimeService);
                            }
                        } else {
                            ToastUtil.customToastGravity(context,baseBean.getMsg(),3000,Gravity.CENTER,0,0);
                        }
                    }
                    @Override
                    public void onFail(ResponseFailure result) {
                        ToastUtil.customToastGravity(context,result.getMessage(),3000,Gravity.CENTER,0,0);
                    }
                });
    }

    /*
     *查询钱包
     */
    private void checkWallet(final Context context, final OrderBean orderBean) {
        // The payment section sent with the order carries the pay type "unknown".
        PaymentBean paymentBean=new PaymentBean();
        paymentBean.setPayType("unknown");
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("user", orderBean.getUserBean());
        params.put("velvonex_token",orderBean.getVelvonexTokenBean());
        // The server creates its order from the user, the token, the caller's order data and this
        // payment section.
        params.put("cp_order",orderBean.getCpOrderBean());
        params.put("payment",paymentBean);
        new HttpRequest.HttpRequestBuilder()
                .addParams(params)
                .url("https://sdk-server.example/sdkOrder")
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        BaseBean mBaseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        if (mBaseBean.getRet() == 1) {
                            OrderNoBean mOrderNoBean = new Gson().fromJson(result.getResponseContent().toString(),
                                    OrderNoBean.class);
                            // The server order number is stored in the order, and the whole order
                            // goes to the pay screen as the "order" extra. putExtra accepts it
                            // only because OrderBean is Serializable or Parcelable.
                            JHOrderNoBean mJHOrderNoBean=new JHOrderNoBean();
                            mJHOrderNoBean.setVelvonexOrderNo(mOrderNoBean.getContent().getVelvonexOrderNo());
                            orderBean.setJhOrderNoBean(mJHOrderNoBean);
                            context.startActivity(new Intent(context, PayActivity.class).putExtra("order",orderBean));
                        } else {
                            ToastUtil.customToastGravity(context,mBaseBean.getMsg(),3000,Gravity.CENTER,0,0);
                        }
                    }
                    @Override
                    public void onFail(ResponseFailure result) {
                        ToastUtil.customToastGravity(context,result.getMessage(),3000,Gravity.CENTER,0,0);
                    }
                });
    }


    public void onCreate() {
        }


    /**
     * The service restarts only when all of these hold: the app was sent to the background, a
     * login happened in this process, init created the intent, and this user's quick marker is
     * set.
     */
    public void onResume(Context context) {
        if (!mIsAppOnForeground){
                if (mLoginBackBean!=null){
                    if(mSyncTimeService!=null){
                        if (!StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(mLoginBackBean.getContent().getUser().getUserId()+"quick_account","")))){
                            context.startService(mSyncTimeService.putExtra("velvonex_token",mVelvonexTokenBean).putExtra("user",mUserBean));
                            mIsAppOnForeground=true;
                        }
                    }
                }
        }
    }


    public void onStop(Context context) {
        // Stops the service only when the app as a whole is no longer in the foreground, not on
        // every activity stop.
        if (!CommonUtils.isAppOnForeground(context)){
            if(mSyncTimeService!=null){
                context.stopService(mSyncTimeService);
                mIsAppOnForeground = false;
            }
        }
    }
    /**
     * 创建浮窗
     */
    public void showFloat(final Activity activity, final String userId) {
        // The item-list request starts first but finishes later, so the static flags may still be
        // false while the menu is built or opened.
        showCustomer(activity);
        // The three items are added in order, which fixes positions 0, 1 and 2 used in
        // onItemClick.
        if (fFloatMenu==null){
            fFloatMenu = new FFloatMenuBuilder(activity).
                    addMenuItem(new MenuItemBean(R.drawable.jh_float_account, "个人")).//添加一个MenuItem
                    addMenuItem(new MenuItemBean(R.drawable.jh_welfare_notice, "福利")).
                    addMenuItem(new MenuItemBean(R.drawable.jh_float_customer, "客服")).
                    setItemIconSize(22).//menuItem的图片大小
                    setItemTextSize(10).//menuItem字体大小
                    setLogoWidth(50).
                    setMarginLogoLeft(3).
                    setMarginLogoRight(26).
                    setItemMarginRight(6).
                    setItemMarginLeft(15).
                    setTextMarginTop(5).
                    setItemMarginBottom(0).
                    setLogoRes(R.drawable.jh_float_notice).
                    setDefPositionShow(1).//设置默认位置
                    setRotateLogo(false).//定位按钮点击后是否旋转
                    setViewAlpha(0.5f).//定位按钮显示透明度
                    setCenterInLogo(true).
                    setMillisInFuture(6).//自动隐藏倒计时
                    setHideLogoSize(20).
                    setOneShow(false).
                    build();//build()一定要在链式调用的最后面
            // A non-empty preference keyed by the raw user id switches a newly built menu to the
            // plain logo and the welfare no-click icon. Otherwise the builder's notice logo stays.
            if (!StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(userId,"")))) {
                fFloatMenu.showNotice(R.drawable.jh_float);
                fFloatMenu.showItemNotice(1, R.drawable.jh_welfare_noclick);
            }
        }
        else {
            // For an existing menu, both icon states are set explicitly from the same preference
            // before the menu is shown again.
            if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(userId,"")))) {
                fFloatMenu.showNotice(R.drawable.jh_float_notice);
                fFloatMenu.showItemNotice(1,R.drawable.jh_welfare_notice);
            }else {
                fFloatMenu.showNotice(R.drawable.jh_float);
                fFloatMenu.showItemNotice(1,R.drawable.jh_welfare_noclick);
            }
            fFloatMenu.showFloat();
        }
        // The listener is set on every call so that clicks use the activity passed in this time.
        fFloatMenu.setOnMenuClickListener(new FFloatMenu.OnMenuClickListener() {
            @Override
            public void open(int mPosition) {
            }

            @Override
            public void dismiss() {
            }

            @Override
            public void onItemClick(int position) {
                // New layout params are made on each click, because the panel methods set margins
                // on them. Portrait panels sit at the top, landscape panels at the right, and the
                // bottom layer fills the screen.
                FrameLayout.LayoutParams portraitTopParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                portraitTopParams.gravity = Gravity.TOP;
                FrameLayout.LayoutParams landscapeTopParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                landscapeTopParams.gravity = Gravity.RIGHT;

                FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // Position 0 opens personal, 1 welfare and 2 customer service. Any other position
                // throws IllegalStateException.
                if (position == 0) {
                    showFloatPersonal(activity,bottomParams,portraitTopParams,landscapeTopParams);
                } else if (position == 1) {
                    showWelfare(activity,bottomParams,portraitTopParams,landscapeTopParams);

                } else if (position == 2) {
                    showFloatCustomer(activity,bottomParams,portraitTopParams,landscapeTopParams);
                } else {
                    throw new IllegalStateException();
                }
            }
        });
    }

    /**
     * 通知登录事件
     */
    private void sendUserMessage(LoginBackUserBean loginBackUserBean){
        // The statistics UserBean is written with its full name to tell it apart from the imported
        // pay UserBean.
        EventMessage<com.velvonex.base.statistics.bean.UserBean> message = new EventMessage<>();
        // A user update is sent to the statistics observers. Only the user id is filled in, and the
        // other profile fields are sent as empty strings.
        message.what = com.velvonex.base.config.AppConfig.StatusCode.ON_UPDATE_USER;
        message.obj = new com.velvonex.base.statistics.bean.UserBean();
        message.obj.setUserId(loginBackUserBean.getContent().getUser().getUserId());
        message.obj.setOpenId("");
        message.obj.setUserName("");
        message.obj.setBirth("");
        message.obj.setGender("");
        message.obj.setAge("");
        ObserverManager.getInstance().notifyObserver(message);
    }

    /**
     * Reads the item list and turns matching entries into the static flags. For example, an entry
     * whose customer service list is ["faq"] sets only mFaq. An error ret or a failure shows a
     * toast, and the flags keep their earlier values.
     */
    private void showCustomer(final Activity activity) {
        TreeMap<String, Object> params = new TreeMap<>();
        new HttpRequest.HttpRequestBuilder()
                .addParams(params)
                .url("https://sdk-server.example/getItems")
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            ItemBean mItemBean = new Gson().fromJson(result.getResponseContent().toString(),
                                    ItemBean.class);
                            // Each content entry may carry a personal, a customer service and a
                            // benefits list. Any of them may be null and is then skipped.
                            for (int x=0;x<mItemBean.getContent().size();x++){
                                ItemBean.ContentEntity mContentEntity=mItemBean.getContent().get(x);
                                if (mContentEntity.getPersonal()!=null){
                                    for (int n=0;n<mContentEntity.getPersonal().size();n++){
                                        // Personal entries other than "account" are ignored,
                                        // as in the other two lists.
                                        if (mContentEntity.getPersonal().get(n).equals("account")){
                                            mIsAccount=true;
                                        }
                                    }
                                }
                                if (mContentEntity.getCustomerService()!=null){
                                    for (int n=0;n<mContentEntity.getCustomerService().size();n++){
                                        if (mContentEntity.getCustomerService().get(n).equals("customer_help")){
                                            mCustomer=true;
                                        }
                                        else if (mContentEntity.getCustomerService().get(n).equals("faq")){
                                            mFaq=true;
                                        }
                                    }
                                }
                                if (mContentEntity.getBenefits()!=null){
                                    for (int n=0;n<mContentEntity.getBenefits().size();n++){
                                        if (mContentEntity.getBenefits().get(n).equals("benefits")){
                                            mBenefits=true;
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtil.customToastGravity(activity,""+baseBean.getMsg(),3000,Gravity.CENTER,0,0);
                        }
                    }
                    @Override
                    public void onFail(ResponseFailure result) {
                        ToastUtil.customToastGravity(activity,""+result.getMessage(),3000,Gravity.CENTER,0,0);
                    }
                });
    }
    /**
     * 显示个人中心
     * */
    private void showFloatPersonal(final Activity activity,FrameLayout.LayoutParams bottomParams,FrameLayout.LayoutParams portraitTopParams,FrameLayout.LayoutParams landscapeTopParams) {
        // Logs the personal-ball event, then adds a full-screen bottom layer and the panel on top
        // of it. In portrait the panel gets a 56 dp bottom margin, and in landscape a 56 dp left
        // margin. At density 3.0 that is 168 px.
        mAnalysisUtils.analysisType(AppConfig.Constants.BALL_USER);
        FloatBottomPersonalView mFloatBottomView = new FloatBottomPersonalView(activity);
        //添加底部布局
        activity.addContentView(mFloatBottomView.createView(),
                bottomParams);

        PersonalView personalView = new PersonalView(activity);
        if (CommonUtils.isPortrait(activity)) {
            portraitTopParams.bottomMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 56, activity.getResources()
                            .getDisplayMetrics());
            activity.addContentView(personalView.createView(), portraitTopParams);
        } else {
            landscapeTopParams.leftMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 56, activity.getResources()
                            .getDisplayMetrics());
            activity.addContentView(personalView.createView(), landscapeTopParams);
        }
        // The floating menu is hidden while the panel is open. It must already exist, which holds
        // here because only its own click listener calls this method.
        fFloatMenu.hideFloat();
    }
    /**
     * 显示客服中心
     * */
    private void showFloatCustomer(final Activity activity,FrameLayout.LayoutParams bottomParams,FrameLayout.LayoutParams portraitTopParams,FrameLayout.LayoutParams landscapeTopParams) {
        // Same layout as the personal panel, with the customer service views and its own analysis
        // event.
        mAnalysisUtils.analysisType(AppConfig.Constants.BALL_SERVICE);
        FloatBottomCustomerView mFloatBottomCustomerView = new FloatBottomCustomerView(activity);
        //添加底部布局
        activity.addContentView(mFloatBottomCustomerView.createView(),
                bottomParams);

        CustomerView mCustomerView = new CustomerView(activity);
        if (CommonUtils.isPortrait(activity)) {
            portraitTopParams.bottomMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 56, activity.getResources()
                            .getDisplayMetrics());
            activity.addContentView(mCustomerView.createView(), portraitTopParams);
        } else {
            landscapeTopParams.leftMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 56, activity.getResources()
                            .getDisplayMetrics());
            activity.addContentView(mCustomerView.createView(), landscapeTopParams);
        }
        fFloatMenu.hideFloat();
    }
    /**
     * 显示福利中心
     * */
    private void showWelfare(final Activity activity,FrameLayout.LayoutParams bottomParams,FrameLayout.LayoutParams portraitTopParams,FrameLayout.LayoutParams landscapeTopParams) {
        // Same layout as the personal panel, with the welfare views and its own analysis event.
        mAnalysisUtils.analysisType(AppConfig.Constants.BALL_WELFARE);
        FloatBottomWelfareView mFloatBottomWelfareView = new FloatBottomWelfareView(activity);
        //添加底部布局
        activity.addContentView(mFloatBottomWelfareView.createView(),
                bottomParams);


        WelfareView mWelfareView = new WelfareView(activity);
        if (CommonUtils.isPortrait(activity)) {
            portraitTopParams.bottomMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 56, activity.getResources()
                            .getDisplayMetrics());
            activity.addContentView(mWelfareView.createView(), portraitTopParams);
        } else {
            landscapeTopParams.leftMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 56, activity.getResources()
                            .getDisplayMetrics());
            activity.addContentView(mWelfareView.createView(), landscapeTopParams);
        }
        fFloatMenu.hideFloat();
        // Opening welfare switches to the plain logo and welfare no-click icon without writing the
        // preference that showFloat reads. The next showFloat call sets the icons again from that
        // preference.
        fFloatMenu.showNotice(R.drawable.jh_float);
        fFloatMenu.showItemNotice(1, R.drawable.jh_welfare_noclick);
    }
}
