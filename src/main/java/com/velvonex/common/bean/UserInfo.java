/*
 * Three string fields, each with a getter and setter; none is checked, so any of them is null if
 * the caller did not set it.
 */
package com.velvonex.common.bean;

/**
 * The login the game hands back through loginBack.
 */
public class UserInfo {

    private String userId;
    /**
     * accessToken is stored and returned exactly as given.
     */
    private String accessToken;
    private String extraData;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
