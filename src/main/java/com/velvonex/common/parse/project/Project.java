/*
 * Base class that a project integration extends, with subclasses supplying pay and login. It holds
 * one Channel, taken from ChannelManager in initProject, and forwards account calls and Activity
 * lifecycle callbacks to it. init fetches server parameters, may show the privacy screen, and then
 * initializes the channel, and channelInit stores the outcome in the shared InitManager flag.
 * loginBack, logout, getPlayerInfo, exit and uploadUserData check that flag and show a toast
 * instead of forwarding when it is false. initProject must run before any method that dereferences
 * mChannel.
 */
package com.velvonex.common.parse.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvonex.base.HttpRequest;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.config.AppConfig;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;
import com.velvonex.base.statistics.observer.EventMessage;
import com.velvonex.base.statistics.observer.ObserverManager;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.MetaInfo;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrderInfo;
import com.velvonex.common.bean.PlayerBean;
import com.velvonex.common.bean.SwitchBean;
import com.velvonex.common.bean.UserInfo;
import com.velvonex.common.bean.UserUploadBean;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.interfaces.Delegate;
import com.velvonex.common.interfaces.ExitCallBackLister;
import com.velvonex.common.interfaces.InitBackListener;
import com.velvonex.common.parse.channel.Channel;
import com.velvonex.common.parse.channel.ChannelManager;
import com.velvonex.common.parse.init.InitManager;
import com.velvonex.common.ui.privacy.GamePrivacyActivity;

import java.util.TreeMap;

/**
 * 接入方必须重写方法
 */
public abstract class Project {


    /**
     * Null until initProject runs, and every forwarding method dereferences it.
     */
    protected Channel mChannel;
    /**
     * Toast text shown by the gated methods while the InitManager state is false.
     */
    private String mInitFirstTip = "请先初始化";
    private UserInfo mUserInfo;
    /**
     * Makes initProject fetch the channel at most once per instance.
     */
    private boolean hasInited;
    /**
     * Package-private and not assigned in this class, which reads it only in toString.
     */
    ProjectBeanList.ProjectBean mProjectBean;


    /***
     * 初始化渠道Channel对象
     */
    protected synchronized void initProject() {
        Log.d(getClass().getSimpleName() + " initProject, hasInited = " + hasInited);
        if (!hasInited) {
            mChannel = ChannelManager.getInstance().getChannel();
            hasInited = true;
        }
    }

    @Override
    public String toString() {
        return "Project{" +
                "projectBean=" + mProjectBean +
                ", hasInited=" + hasInited +
                '}';
    }

    /**
     * 获取用户实体类
     */
    public UserInfo getUserInfo() {
        // Created lazily so that callers never get null; loginBack replaces it with the caller's
        // object once init has succeeded.
        if (mUserInfo == null) {
            mUserInfo = new UserInfo();
        }
        return mUserInfo;
    }

    /**
     * 初始化调用
     */
    public void init(final Activity activity, final CallBackListener callBackListener) {
        Log.d(getClass().getSimpleName() + " init");

        // A static field, so a second init call replaces the listener of the first; a later
        // onSuccess on it resumes at channelInit, the same step the non-privacy branch takes, and
        // onFailure finishes the activity.
        Delegate.mInitBackListener = new InitBackListener() {
            @Override
            public void onSuccess(Object obj) {
                SharedPreferencesHelper.put(AppConfig.Constants.IS_PROJECT_INIT_SUCCESS, "true"); // 项目调用完成
                channelInit(activity, callBackListener);
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.e("初始化失败");
                activity.finish();
            }
        };

        // An empty map is passed, so the request adds no parameters from this method.
        TreeMap treeMap = new TreeMap();
        new HttpRequest.HttpRequestBuilder().addParams(treeMap)
                .url("https://sdk-server.example/getParams").execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        // The same response text is parsed twice, once as BaseBean for ret and
                        // msg, then as SwitchBean for the switch content.
                        BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        // Only ret == 1 continues; any other ret is reported to callBackListener
                        // as a failure.
                        if(baseBean.getRet() == 1){
                            // Marked false first, so that if the privacy screen opens, the flag
                            // stays false until the Delegate listener sets it to true.
                            SharedPreferencesHelper.put(AppConfig.Constants.IS_PROJECT_INIT_SUCCESS, "false");
                            SwitchBean switchBean = new Gson().fromJson(result.getResponseContent().toString(), SwitchBean.class);
                            // 隐私协议开关打开且用户尚未同意时先展示隐私协议
                            if(switchBean.getContent().getVelvonexParams().getPrivacyPolicySwitch() == 1 && StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.Constants.IS_SHOW, "")))) {
                                // On this branch neither channelInit nor callBackListener runs
                                // here, and the init state is left as it was.
                                activity.startActivity(new Intent(activity, GamePrivacyActivity.class));
                            } else {
                                SharedPreferencesHelper.put(AppConfig.Constants.IS_PROJECT_INIT_SUCCESS, "true"); // 项目调用完成
                                // channelInit's result sets the init state, so gated calls wait
                                // for the channel.
                                channelInit(activity, callBackListener);
                            }
                        } else {
                            // IS_PROJECT_INIT_SUCCESS and the InitManager state are left unchanged
                            // on this path.
                            callBackListener.onFailure(baseBean.getRet(), baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        // A transport failure; a ret other than 1 is reported in onSuccess.
                        InitManager.getInstance().setInitState(false);
                        callBackListener.onFailure(result.getStatusCode(), result.getMessage());
                    }
                });

    }

    /**
     * Wraps the caller's listener so that the InitManager state is set before the caller hears the
     * result, which lets the caller's onSuccess use gated methods at once.
     */
    private void channelInit(Activity activity, CallBackListener callBackListener) {
        mChannel.init(activity, new CallBackListener<String>() {
            @Override
            public void onSuccess(String result) {
                InitManager.getInstance().setInitState(true);
                callBackListener.onSuccess(result);
            }

            @Override
            public void onFailure(int code, String message) {
                InitManager.getInstance().setInitState(false);
                callBackListener.onFailure(code, message);
            }
        });
    }

    /**
     * 登录回调调用
     */
    public void loginBack(Activity activity, UserInfo userInfo) {
        Log.d(getClass().getSimpleName() + " loginBack");
        // While the state is false, the toast is shown and userInfo is neither stored nor
        // forwarded.
        if(!InitManager.getInstance().getInitState()) {
            Toast.makeText(activity, mInitFirstTip, Toast.LENGTH_SHORT).show();
        } else {
            // Stored before forwarding so that getUserInfo returns this object from then on.
            this.mUserInfo = userInfo;
            mChannel.loginBack(activity, userInfo);
        }


    }


    /**
     * 登出调用
     */
    public void logout(Activity activity, CallBackListener callBackListener) {
        Log.d(getClass().getSimpleName() + " logout");
        // When refused, callBackListener is not called at all.
        if(!InitManager.getInstance().getInitState()) {
            Toast.makeText(activity, mInitFirstTip, Toast.LENGTH_SHORT).show();
        } else {
            mChannel.logout(activity, callBackListener);
        }
    }

    /**
     * 调用的接入方的支付逻辑
     */
    public abstract void pay(Activity activity, OrderInfo orderInfo, CallBackListener callBackListener);

    /**
     * 核心登录
     */
    public abstract void login(Activity activity, CallBackListener<LoginInfo> listener);

    /**
     * 获取用户信息
     */
    public void  getPlayerInfo(Activity activity, CallBackListener<PlayerBean> callBackListener) {
        // When refused, callBackListener receives no callback; only the toast appears.
        if(!InitManager.getInstance().getInitState()) {
            Toast.makeText(activity, mInitFirstTip, Toast.LENGTH_SHORT).show();
        } else {
            mChannel.getPlayerInfo(activity, callBackListener);
        }
    }

    /**
     * Not gated by the init state; this and the two setters below need only initProject to have
     * set mChannel.
     */
    public void setScreenImageBack(Activity activity, Bitmap bit) {
        mChannel.setScreenImageBack(activity, bit);
    }


    public void setLogoutListener(CallBackListener<String> callback){
        mChannel.setLogoutListener(callback);
    }

    public void setScreenCapturer(CallBackListener callBackListener) {
        mChannel.setScreenCapturer(callBackListener);
    }


    /**
     * 退出调用
     */
    public void exit(Activity activity, ExitCallBackLister exitCallBackLister) {
        Log.d(getClass().getSimpleName() + " exit");
        // When refused, exitCallBackLister is not called.
        if(!InitManager.getInstance().getInitState()) {
            Toast.makeText(activity, mInitFirstTip, Toast.LENGTH_SHORT).show();
        } else {
            mChannel.exit(activity, exitCallBackLister);
        }
    }

    /**
     * 角色信息
     */
    public void uploadUserData(Context context, UserUploadBean userUploadBean) {
        Log.d(getClass().getSimpleName() + " uploadUserData");
        // Uses the Context rather than an Activity, so the toast can be shown from any context.
        if(!InitManager.getInstance().getInitState()) {
            Toast.makeText(context, mInitFirstTip, Toast.LENGTH_SHORT).show();
        } else {
            mChannel.uploadUserData(context, userUploadBean);
        }

    }

    /**
     * Read from MetaInfo on the context, so it works without init or a channel.
     */
    public String getChannelId(Context context) {
        return MetaInfo.getChannelId(context);
    }

    public String getPackageId(Context context) {
        return MetaInfo.getPackageId(context);
    }

    public String getGameId(Context context) {
        return MetaInfo.getGameId(context);
    }

    /**
     * Lifecycle forwarding is not gated by the init state, but it needs mChannel set by
     * initProject.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.d(getClass().getSimpleName() + " onCreate");
        mChannel.onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        Log.d(getClass().getSimpleName() + " onStart");
        mChannel.onStart(activity);
    }

    public void onRestart(Activity activity) {
        Log.d(getClass().getSimpleName() + " onRestart");
        mChannel.onRestart(activity);
    }

    public void onResume(Activity activity) {
        Log.d(getClass().getSimpleName() + " onResume");
        mChannel.onResume(activity);
    }

    public void onPause(Activity activity) {
        Log.d(getClass().getSimpleName() + " onPause");

        mChannel.onPause(activity);
    }

    public void onStop(Activity activity) {
        Log.d(getClass().getSimpleName() + " onStop");
        // Observers get ON_UPDATE carrying the activity before the channel's own onStop runs.
        ObserverManager.getInstance().notifyObserver(
                new EventMessage<Object>(AppConfig.StatusCode.ON_UPDATE, activity));
        mChannel.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        Log.d(getClass().getSimpleName() + "onDestroy");
        mChannel.onDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(getClass().getSimpleName() + " onActivityResult");
        mChannel.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(getClass().getSimpleName() + " onRequestPermissionsResult");
        mChannel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.d(getClass().getSimpleName() + " onNewIntent");
        mChannel.onNewIntent(activity, intent);
    }

    public void onWindowFocusChanged(Context context,boolean hasFocus) {
        Log.d(getClass().getSimpleName() + " onWindowFocusChanged");
        mChannel.onWindowFocusChanged(context, hasFocus);
    }

    public void onSaveInstanceState(Context context, Bundle outState) {
        Log.d(getClass().getSimpleName() + " onSaveInstanceState");
        mChannel.onSaveInstanceState(context, outState);
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
        Log.d(getClass().getSimpleName() + " onConfigurationChanged");
        mChannel.onConfigurationChanged(context, newConfig);
    }
}
