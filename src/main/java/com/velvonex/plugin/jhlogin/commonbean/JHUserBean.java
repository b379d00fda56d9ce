/*
 * Gson model of one account's credentials: userName is read and written under user_name, while
 * password keeps its own key, and both stay null unless set or present in the JSON.
 */
package com.velvonex.plugin.jhlogin.commonbean;

import com.google.gson.annotations.SerializedName;

/**
 * The "velvonex_user" of an account login or registration.
 */
public class JHUserBean {

    @SerializedName("user_name")
    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
