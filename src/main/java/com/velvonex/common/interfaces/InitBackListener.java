/*
 * Init callback with a typed value on success and only a message string on failure.
 */
package com.velvonex.common.interfaces;

public interface InitBackListener<T> {
     void onSuccess(T t);

     void onFailure(String s);
}
