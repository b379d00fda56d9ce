package com.velvonex.plugin.jhlogin.interfaces;

/**
 * 回调接口
 */
public interface JHCallBackListener<T> {

    /**
     * Operation success callback
     *
     * @param t result
     */
    void onSuccess(T t);

    /**
     * Callback on operation failure
     *
     * @param errorCode error code
     * @param message   error message
     */
    void onFailure(int errorCode, String message);

}
