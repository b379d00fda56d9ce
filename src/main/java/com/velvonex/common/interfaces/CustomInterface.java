package com.velvonex.common.interfaces;

import android.content.Context;

/**
 * @desc 自定义接口
 */
public interface CustomInterface {
    /**
     * 渠道调用上报消息，扩展字段
     * @param context
     * @param params
     */
     void login(Context context, Object params);

    /**
     * 渠道调用上报消息，扩展字段
     * @param context
     * @param params
     */
     void loginBack(Context context, Object params );

    /**
     * 渠道调用上报消息，扩展字段
     * @param context
     * @param params
     */
     void register(Context context, Object params );

    /**
     * 渠道调用上报消息，扩展字段
     * @param context
     * @param params
     */
     void pay(Context context, Object params );

    /**
     * 渠道调用退出，扩展字段
     * @param context
     * @param params
     */
     void exit(Context context, Object params );

    /**
     * 渠道调用注销，扩展字段
     * @param context
     * @param params
     */
     void logout(Context context, Object params );
}
