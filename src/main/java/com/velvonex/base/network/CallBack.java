/*
 * Receives each request's result: onSuccess for status 200, onFail otherwise.
 */
package com.velvonex.base.network;

public interface CallBack {
    void onSuccess(ResponseSuccess success);

    void onFail(ResponseFailure failure);
}
