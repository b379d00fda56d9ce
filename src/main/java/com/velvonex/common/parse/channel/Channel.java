/*
 * Base class every channel adapter extends. Subclasses must implement initChannel, init, login,
 * loginBack, pay, exit and logout. The optional hooks, such as enterPlatform, uploadUserData, the
 * screenshot setters, setLogoutListener and every lifecycle callback, default to doing nothing,
 * and getChannelVersion defaults to null. Login results come back as LoginInfo through
 * CallBackListener, while exit uses the three-way ExitCallBackLister. Configuration IDs are read
 * from jh_config.json through ChannelConfigUtil on first use and cached in the instance for later
 * calls.
 */
package com.velvonex.common.parse.channel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.velvonex.base.interfaces.LifeCycleInterface;
import com.velvonex.base.utils.ChannelConfigUtil;
import com.velvonex.common.bean.ConfigIDBean;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrderInfo;
import com.velvonex.common.bean.PlayerBean;
import com.velvonex.common.bean.UserInfo;
import com.velvonex.common.bean.UserUploadBean;
import com.velvonex.common.config.StatusCode;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.interfaces.ExitCallBackLister;

import org.json.JSONObject;

/**
 * Being abstract, it is only instantiated through subclasses, and it satisfies LifeCycleInterface
 * through the empty overrides at the end.
 */
public abstract class Channel implements LifeCycleInterface {

    /**
     * Public and assigned from outside this class; toString prints only this field.
     */
    public ChannelBeanList.ChannelBean channelBean;
    private ConfigIDBean mConfigIDBean;

    @Override
    public String toString() {
        return "Channel{" +
                "channelBean=" + channelBean +
                '}';
    }

    /**
     * Lazy cache: the first call reads jh_config.json and fills the bean. Later calls return that
     * same bean and ignore the context argument.
     */
    protected ConfigIDBean getConfigIDBean(Context context) {
        if (this.mConfigIDBean != null) {
            return mConfigIDBean;
        } else {
            JSONObject jsonObject = ChannelConfigUtil.getInstance().getConfigJson(context, "jh_config.json");
            this.mConfigIDBean = new ConfigIDBean();
            // optString returns an empty string for a missing key, so an absent setting becomes ""
            // rather than null.
            mConfigIDBean.setGameId(jsonObject.optString("GAME_ID"));
            mConfigIDBean.setChannelId(jsonObject.optString("CHANNEL_ID"));
            mConfigIDBean.setPackageId(jsonObject.optString("PACKAGE_ID"));
            mConfigIDBean.setAppName(jsonObject.optString("APP_NAME"));
            mConfigIDBean.setAppId(jsonObject.optString("APP_ID"));
            mConfigIDBean.setAppKey(jsonObject.optString("APP_KEY"));
            mConfigIDBean.setAppSecret(jsonObject.optString("APP_SECRET"));
            // Stored as a string like the rest, so a caller needing a number must parse it.
            mConfigIDBean.setRate(jsonObject.optString("RATE"));
        }
        return mConfigIDBean;
    }

    /**
     * 渠道sdk初始化
     */
    protected abstract void initChannel();
    /**
     * 导量
     * @param context
     * @param enterPlatformCallBackLister 导量回调
     */
    public void enterPlatform(Context context, CallBackListener enterPlatformCallBackLister) {

    }

    /**
     * 初始化
     * @param context
     * @param callBackListener
     */
    public abstract void init(Context context, CallBackListener<String> callBackListener);
    /**
     * 登陆入参
     *
     * @param context
     * @param callBackListener
     */
    public abstract void login(Context context, CallBackListener<LoginInfo> callBackListener);
    /**
     * 登录后回传用户信息
     * @param context
     * @param userInfo
     */
    public abstract void loginBack(Context context, UserInfo userInfo);

    /**
     * 支付入参
     *
     * @param context
     * @param orderInfo
     * @param callBackListener
     */
    public abstract void pay(Context context, OrderInfo orderInfo, CallBackListener callBackListener);

    /**
     * 退出游戏
     *
     * @param context
     * @param callBackListener
     */
    public abstract void exit(Context context, ExitCallBackLister callBackListener);

    /**
     * 注销
     *
     * @param context
     * @param callBackListener
     */
    public abstract void logout(Context context, CallBackListener callBackListener);

    /**
     * 上传用户信息
     *
     * @param context
     * @param userUploadBean
     */
    public void uploadUserData(Context context, UserUploadBean userUploadBean) {
    }

    /**
     * 获取实名制信息，默认返回未实名
     *
     * @param context
     * @param callBackListener
     */
    public void getPlayerInfo(Context context, CallBackListener<PlayerBean> callBackListener) {

        // Default answer for channels without real-name support: empty strings, not adult, not
        // authenticated, and retCode AUTHENTICATION_NEVER (106).
        PlayerBean playerBean = new PlayerBean();
        playerBean.setMobile("");
        playerBean.setIdCard("");
        playerBean.setAdult(false);
        playerBean.setRealNameAuthentication(false);
        playerBean.setAge("");
        playerBean.setRealName("");
        playerBean.setRetCode(StatusCode.AUTHENTICATION_NEVER);
        // Delivered synchronously, before the method returns, on the caller's thread. A null
        // listener throws NullPointerException here.
        callBackListener.onSuccess(playerBean);
    }
    /**
     * 获取渠道内部version
     */
    public String getChannelVersion() {
        // Returns null rather than an empty string, so callers must check for null before using
        // the version.
        return null;
    }

    /**
     * 某些渠道需要截屏服务需要调用此接口实现
     *
     * @param callBackListener
     */
    public void setScreenCapturer(CallBackListener callBackListener) {

    }

    /**
     * 某些渠道需要截屏服务需要调用此接口实现
     *
     * @param context
     * @param bitmap 渠道所取的Bitmap值
     */
    public void setScreenImageBack(Context context, Bitmap bitmap) {

    }
    /**
     * 设置注销监听
     * @param callBackListener
     */
    public void setLogoutListener(CallBackListener<String> callBackListener) {
    }

    /**
     * The lifecycle overrides are empty, so a subclass overrides only the callbacks its channel
     * needs and inherits no-ops for the rest.
     */
    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {

    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onStop(Context context) {

    }

    @Override
    public void onRestart(Context context) {

    }

    @Override
    public void onDestroy(Context context) {

    }

    @Override
    public void onNewIntent(Context context, Intent intent) {

    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onWindowFocusChanged(Context context, boolean hasFocus) {

    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {

    }

    /**
     * As with the other lifecycle hooks, a configuration change is ignored unless a subclass
     * overrides this.
     */
    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {

    }

}
