/*
 * Connects a game to its channel platform. Each Activity lifecycle callback and SDK action goes to
 * the Project that ProjectManager returns. Most of them then also go to PluginManager, and some
 * events are reported to JHAnalysisCenter. One lazily created instance holds the shared state: the
 * Activity given to init, the last UserUploadBean from uploadUserData, and the pay type from the
 * last successful payment. init must run before setLogoutListener or setScreenCapturer, because
 * both post to the stored Activity. Logout and destroy report a role to analytics only after
 * uploadUserData has stored one.
 */
package com.velvonex.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.velvonex.base.plugin.PluginManager;
import com.velvonex.base.utils.DeviceInfo;
import com.velvonex.base.utils.MetaInfo;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrderInfo;
import com.velvonex.common.bean.OrdersBean;
import com.velvonex.common.bean.PlayerBean;
import com.velvonex.common.bean.UserInfo;
import com.velvonex.common.bean.UserUploadBean;
import com.velvonex.common.config.StatusCode;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.interfaces.ExitCallBackLister;
import com.velvonex.common.parse.project.Project;
import com.velvonex.common.parse.project.ProjectManager;
import com.velvonex.sdk.analysis.JHAnalysisCenter;
import com.velvonex.sdk.analysis.model.JHADRole;
import com.velvonex.sdk.analysis.model.JHADUser;

@SuppressWarnings(value = {"unchecked", "deprecation"})
public class ChannelApi {

    // Looked up under the key "project" once, when the singleton is constructed, and never fetched
    // again; every method below calls this same Project.
    private Project project = ProjectManager.getInstance().getProject("project");

    // Declared volatile so that the double-checked locking in getInstance gives other threads a
    // fully constructed instance.
    private static volatile ChannelApi mChannelApi;
    // Holds the last bean passed to uploadUserData. It is null until then, and while it is null
    // logout and onDestroy skip their analytics reports.
    private UserUploadBean userUploadBean;
    // Only init sets this. setLogoutListener and setScreenCapturer post to it, so init has to be
    // called before either of them.
    private Activity mActivity;
    // The pay type read from the most recent successful payment result. It persists across
    // payments and is reused when a later payment fails.
    private String mPayType;

    // The first check skips the lock once the instance exists. The second check, inside the lock,
    // stops two threads that both saw null from each building an instance.
    public static ChannelApi getInstance(){
        if (mChannelApi == null){
            synchronized (ChannelApi.class){
                if (mChannelApi == null){
                    mChannelApi = new ChannelApi();
                }
            }
        }
        return mChannelApi;
    }

    // Each lifecycle method calls the Project first and PluginManager second, so plugins see every
    // event after the channel SDK has handled it.
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // 如果需要判断多个渠道，在前面解析到Project再写判断,否则直接在PluginManage方法里做不同渠道可能性的判断
        project.onCreate(activity, savedInstanceState);
        PluginManager.getInstance().onCreate(activity, savedInstanceState);
    }
    public void onStart(Activity activity) {
        project.onStart(activity);
        PluginManager.getInstance().onStart(activity);
    }
    public void onResume(Activity activity) {
        project.onResume(activity);
        PluginManager.getInstance().onResume(activity);
    }
    public void onPause(Activity activity) {
        project.onPause(activity);
        PluginManager.getInstance().onPause(activity);
    }
    public void onStop(Activity activity) {
        project.onStop(activity);
        PluginManager.getInstance().onStop(activity);
    }
    public void onRestart(Activity activity) {
        project.onRestart(activity);
        PluginManager.getInstance().onRestart(activity);
    }
    public void onDestroy(Activity activity) {
        project.onDestroy(activity);
        PluginManager.getInstance().onDestroy(activity);
        // An exit is reported only when uploadUserData has stored a role. The role fields come
        // from that last upload and the user id from the Project's current UserInfo.
        if (userUploadBean != null){
            JHADUser user = new JHADUser();
            user.setUserId(project.getUserInfo().getUserId());
            JHADRole role = new JHADRole();
            // 角色等级
            role.setRoleLevel(userUploadBean.getRoleLevel() + "");
            // 角色名字
            role.setRoleName(userUploadBean.getRoleName());
            // 区服ID
            role.setServerId(userUploadBean.getServerId());
            // 区服名称
            role.setServerName(userUploadBean.getServerName());
            // 角色Id
            role.setRoleId(userUploadBean.getRoleId());
            // Analytics gets this report after the Project and the plugins have already handled
            // the destroy.
            JHAnalysisCenter.onExit(activity,user, role);
        }

    }
    public void onNewIntent(Activity activity, Intent intent) {
        project.onNewIntent(activity, intent);
        PluginManager.getInstance().onNewIntent(activity, intent);
    }
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        project.onActivityResult(activity, requestCode, resultCode, data);
        PluginManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String permissions[], int[] grantResults) {
        project.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        PluginManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
    // Unlike the lifecycle methods above, this one and the next two go only to the Project and
    // never reach PluginManager.
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        project.onWindowFocusChanged(activity, hasFocus);
    }
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        project.onSaveInstanceState(activity, outState);
    }
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        project.onConfigurationChanged(activity, newConfig);
    }


    /**
     * Sdk initialization
     * 平台管理 Sdk 初始化
     */
    public void init(final Activity activity, final CallBackListener<String> initCallBackListener) {
        // Kept so that setLogoutListener and setScreenCapturer can post to the UI thread without
        // taking an Activity themselves.
        mActivity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                project.init(activity, initCallBackListener);
                // Analytics starts after the Project's init call returns. It gets the game,
                // channel and package ids from MetaInfo and the game version from DeviceInfo.
                JHAnalysisCenter.init(activity, MetaInfo.getGameId(activity),
                        MetaInfo.getChannelId(activity), MetaInfo.getPackageId(activity), DeviceInfo.getGameVersion(activity));
            }
        });

    }

    /**
     * Sdk open login
     * 平台管理 Sdk 打开登录界面
     */
    public void login(final Activity activity, final CallBackListener<LoginInfo> loginInfoCallBackListener) {

        // Like every action here, it is posted to the UI thread, so the login result reaches the
        // game only through the listener.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                project.login(activity, loginInfoCallBackListener);

            }
        });

    }

    /**
     * if account login success ,need to setting userInfo to Sdk
     * 帐号登录成功后使用UserInfo设置到Sdk中
     */
    public void loginBack(final Activity activity, final UserInfo userInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                project.loginBack(activity, userInfo);
                // Plugins hear of the login only after the Project has received the UserInfo.
                PluginManager.getInstance().onLogin(activity, userInfo);
            }
        });

    }


    /**
     * Sdk logout
     * 平台管理的 Sdk 的登出
     */
    public void logout(final Activity activity, final CallBackListener callBackListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The channel logout runs first and plugins are notified after it; analytics comes
                // last, and only if a role was uploaded earlier.
                project.logout(activity, callBackListener);
                PluginManager.getInstance().onLogout(activity);
                if (userUploadBean != null){
                    JHADUser user = new JHADUser();
                    user.setUserId(project.getUserInfo().getUserId());
                    JHADRole role = new JHADRole();
                    // 角色等级
                    role.setRoleLevel(userUploadBean.getRoleLevel() + "");
                    // 角色名字
                    role.setRoleName(userUploadBean.getRoleName());
                    // 区服ID
                    role.setServerId(userUploadBean.getServerId());
                    // 区服名称
                    role.setServerName(userUploadBean.getServerName());
                    // 角色Id
                    role.setRoleId(userUploadBean.getRoleId());
                    // The logout is reported with the role from the last upload, which stays
                    // stored after logging out.
                    JHAnalysisCenter.onLogoutSuccess(activity, user, role);
                }
            }
        });

    }

    /**
     * Sdk pay
     * 在Game中使用OrdersBean参数打开平台管理 Sdk 的充值页面
     */
    @Deprecated
    public void pay(final Activity activity, final OrdersBean ordersBean, final CallBackListener callBackListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Copies each OrdersBean field one to one onto a new OrderInfo, then hands it to
                // the OrderInfo overload.
                OrderInfo orderInfo = new OrderInfo();
                // 货币类型
                orderInfo.setCurrency(ordersBean.getCpCurrency());
                // 价格
                orderInfo.setMoney(ordersBean.getCpMoney());
                // 游戏订单号
                orderInfo.setOrderNo(ordersBean.getCpOrderNo());
                // 通知地址
                orderInfo.setNotifyUrl(ordersBean.getNotifyUrl());
                // cp自定义拓展参数数据
                orderInfo.setPayInfo(ordersBean.getPayInfo());
                // Sdk支持购买的产品的ID
                orderInfo.setProductId(ordersBean.getProductId());
                // 产品名称
                orderInfo.setProductName(ordersBean.getProductName());
                // 产品数量
                orderInfo.setProductCount(ordersBean.getProductCount());
                // 角色id
                orderInfo.setRoleId(ordersBean.getRoleId());
                // 角色名
                orderInfo.setRoleName(ordersBean.getRoleName());
                // 区服Id
                orderInfo.setServerId(ordersBean.getServerId());
                // 区服名称
                orderInfo.setServerName(ordersBean.getServerName());

                // This already runs on the UI thread, so the overload's runOnUiThread runs its
                // body at once instead of queuing it. The wrapping listener passes both outcomes
                // on unchanged.
                pay(activity, orderInfo, new CallBackListener() {
                    @Override
                    public void onSuccess(Object object) {
                        callBackListener.onSuccess(object);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callBackListener.onFailure(code, msg);
                    }
                });
            }
        });


    }

    /**
     * Sdk pay
     * 按照平台管理的 Sdk 的充值需要填写OrderInfo参数，
     * 由Game将参数传递给平台管理 Sdk 进行调用
     */
    public void pay(final Activity activity, final OrderInfo orderInfo,
                    final CallBackListener callBackListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                project.pay(activity, orderInfo, new CallBackListener() {
                    @Override
                    public void onSuccess(Object object) {
                        // The game's listener is called before orderInfo is marked and the plugins
                        // are told, so the game gets the result first.
                        callBackListener.onSuccess(object);
                        orderInfo.setPaySuccess(true);

                        // The result is converted to a map twice, once to check for a payType key
                        // and once to read it. A value found there is kept in mPayType for later
                        // failures.
                        if (StrUtil.objecToMap(object).get("payType") != null) {
                            mPayType = StrUtil.objecToMap(object).get("payType").toString();
                            orderInfo.setPayType(mPayType);
                        }
                        // Plugins receive the same OrderInfo the game passed in, now carrying the
                        // success flag and any pay type.
                        PluginManager.getInstance().onPay(activity, orderInfo);

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callBackListener.onFailure(code, msg);
                        orderInfo.setPaySuccess(false);
                        // A failure carries no pay type of its own. It reuses the one from the
                        // last success on this instance, or an empty string if there has been
                        // none.
                        if (!StrUtil.isEmpty(mPayType)) {
                            orderInfo.setPayType(mPayType);
                        } else {
                            orderInfo.setPayType("");
                        }
                        // Plugins hear of failed payments as well, told apart from successes only
                        // by the flag set above.
                        PluginManager.getInstance().onPay(activity, orderInfo);

                    }
                });
            }
        });


    }

    /**
     * Sdk exit
     * 在Game退出时打开平台管理 Sdk 的退出界面
     */
    public void exit(final Activity activity, final ExitCallBackLister exitCallBackLister) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Plugins are notified as soon as project.exit returns, whatever
                // exitCallBackLister reports later.
                project.exit(activity, exitCallBackLister);
                PluginManager.getInstance().onExit(activity);
            }
        });


    }

    /**
     * get login userInfo
     * 在Game中获取当前的玩家的登录信息
     */
    public void getPlayerInfo(final Activity activity, final CallBackListener<PlayerBean> callBackListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the Project supplies player info; neither plugins nor analytics take part.
                project.getPlayerInfo(activity, callBackListener);
            }
        });
    }

    @Deprecated
    public void getPlayInfo(final Activity activity, final CallBackListener<PlayerBean> callBackListener) {
        // An older name for getPlayerInfo that forwards its arguments unchanged.
        getPlayerInfo(activity,callBackListener);
    }


    /**
     * Sets the logout listener on the platform project.
     * 设置登出的监听
     */
    public void setLogoutListener(final CallBackListener<String> callback) {
        // Posts to the Activity stored by init, not to one passed in, so it relies on init having
        // run.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                project.setLogoutListener(callback);
            }
        });

    }

    /**
     * 调用截图分享
     */
    public void setScreenImageBack(final Activity activity, final Bitmap bitmap) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the Project receives the bitmap.
                project.setScreenImageBack(activity, bitmap);
            }
        });

    }

    /**
     * 调用平台自带的截屏功能
     */
    public void setScreenCapturer(final CallBackListener screenCapturer) {
        // Like setLogoutListener, this depends on the Activity that init stored.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                project.setScreenCapturer(screenCapturer);
            }
        });

    }

    /**
     * 上传数据，主要用于用户数据的统计，例如区服信息，等级信息
     */
    public void uploadUserData(final Activity activity, final UserUploadBean userUploadBeans) {
        // Stored at once on the caller's thread, before the post, so a later logout or onDestroy
        // reports this role even if the posted runnable has not run yet.
        userUploadBean = userUploadBeans;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Action codes are 1 for entering the game, 2 for creating a role and 3 for a role
                // update. Any other value skips the analytics; the project and the plugins still
                // receive the upload.
                int action = userUploadBeans.getActionType();

                // The user and role are built on every upload, even when the action code matches
                // none of the analytics branches.
                JHADUser user = new JHADUser();
                user.setUserId(project.getUserInfo().getUserId());
                JHADRole role = new JHADRole();
                // 角色等级
                role.setRoleLevel(userUploadBeans.getRoleLevel() + "");
                // 角色名字
                role.setRoleName(userUploadBeans.getRoleName());
                // 区服ID
                role.setServerId(userUploadBeans.getServerId());
                // 区服名称
                role.setServerName(userUploadBeans.getServerName());
                // 角色Id
                role.setRoleId(userUploadBeans.getRoleId());

                // 1: 进入游戏, 3: 角色更新, 2: 创建角色
                if (action == StatusCode.ENTER_SERVER) {
                    // At most one analytics event goes out per upload, picked by which StatusCode
                    // constant equals the action.
                    JHAnalysisCenter.onEnterGame(activity, user, role);
                } else if (action == StatusCode.UPDATE_LEVEL) {
                    JHAnalysisCenter.onRoleUpdate(activity, user, role);
                } else if (action == StatusCode.CREATE_ROLE) {
                    JHAnalysisCenter.onCreateRole(activity, user, role);
                }

                // The Project and then the plugins receive the original bean whatever its action
                // code.
                project.uploadUserData(activity, userUploadBeans);
                PluginManager.getInstance().uploadUserData(activity, userUploadBeans);

            }
        });

    }

    // These three getters run synchronously on the caller's thread, without posting, and return
    // whatever the Project gives.
    public String getGameId(Context context) {
        return project.getGameId(context);
    }

    public String getChannelId(Context context) {
        return project.getChannelId(context);
    }

    public String getPackageId(Context context) {
        return project.getPackageId(context);
    }
}
