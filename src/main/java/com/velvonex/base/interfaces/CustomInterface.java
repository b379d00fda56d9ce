package com.velvonex.base.interfaces;

import android.content.Context;

/**
 * Entry points a game calls into for an SDK implementation. Each method takes the caller's
 * Context; the Object arguments are passed through untyped, so each implementation decides what it
 * expects.
 */
public interface CustomInterface {
    /**
     * 初始化
     * @param context
     */
    void init(Context context);

    /**
     * 注册账号
     * @param context
     */
    void onRegister(Context context);

    /**
     * 登录
     * @param context
     */
    void onLogin(Context context, Object object);

    /**
     * 注销
     * @param context
     */
    void onLogout(Context context);

    /**
     * 支付
     * @param context
     */
    void onPay(Context context, Object object);
    /**
     * 身份信息
     * @param context
     */
    void getPlayerInfo(Context context, Object object);
    /**
     * 上传用户数据
     * @param context
     * @param object
     */
    void uploadUserData(Context context, Object object);
    /**
     * 退出操作
     * @param context
     */
    void onExit(Context context);

    /**
     * 配置文件初始化
     * @param object
     */
    void onApplicationOnCreate(Context object);
}
