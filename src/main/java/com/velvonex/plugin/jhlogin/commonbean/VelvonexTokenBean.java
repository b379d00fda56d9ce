/*
 * Serializable holder of one access token, mapped to JSON under access_token; because it is
 * Serializable it can also be put into a Bundle or Intent extra.
 */
package com.velvonex.plugin.jhlogin.commonbean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The "velvonex_token" of a request.
 */
public class VelvonexTokenBean implements Serializable {

    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
