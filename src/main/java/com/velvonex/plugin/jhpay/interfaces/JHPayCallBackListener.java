package com.velvonex.plugin.jhpay.interfaces;

/**
 * Pay callback
 */
public interface JHPayCallBackListener<T> {
    /**
     * pay success
     */
    void onSuccess(T successInfo);

    /**
     * pay failure
     */
    void onFailure(int failureCode, String failureInfo);

}
