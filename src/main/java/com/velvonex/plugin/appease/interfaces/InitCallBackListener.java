/*
 * Callback that reports success with a payload of type T, or failure with a code and a message.
 */
package com.velvonex.plugin.appease.interfaces;

public interface InitCallBackListener<T> {

    void onSuccess(T msg);

    void onFailure(int code, String msg);

}
