/*
 * Plain holder for the channel-specific data a login returns: two untyped payloads and an
 * authorization code string, each with a getter and setter.
 */
package com.velvonex.common.bean;

/**
 * @desc 登录返回的渠道差异化数据
 */
public class LoginInfo {
    /**
     * Typed as Object, so a reader must cast to whatever type the channel stored here.
     */
    private Object custom;
    private Object loginParams;
    private String authorizeCode;

    public Object getCustom() {
        return custom;
    }

    public void setCustom(Object custom) {
        this.custom = custom;
    }

    public Object getLoginParams() {
        return loginParams;
    }

    public void setLoginParams(Object loginParam) {
        loginParams = loginParam;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public void setAuthorizeCode(String authorizeCodes) {
        this.authorizeCode = authorizeCodes;
    }
}
