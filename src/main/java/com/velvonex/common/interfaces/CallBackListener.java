/*
 * Callback giving a typed result on success, or an int code and message on failure.
 */
package com.velvonex.common.interfaces;

/**
 * 变量T值得是对应接口的返回bean
 * @param <T>
 */
public interface CallBackListener<T> {

    public void onSuccess(T t);

    public void onFailure(int code, String msg);
}
