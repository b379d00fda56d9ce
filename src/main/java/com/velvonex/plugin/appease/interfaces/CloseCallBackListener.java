/*
 * Callback that receives either a success payload of type T or a failure code with a description.
 */
package com.velvonex.plugin.appease.interfaces;

public interface CloseCallBackListener<T> {
    void onSuccess(T msg);

    void onFailure(int code, String desc);
}
