/*
 * Failure result that adds a message to the request and status it inherits from ResponseResult.
 */
package com.velvonex.base.network;

/**
 * Http请求失败的结果
 */
public class ResponseFailure extends ResponseResult {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
