/*
 * Plain model of an SMS-verified request: Gson uses snake_case keys for the phone, the code and
 * the user id, and the plain key password. PhoneBean and MobileBean extend it without adding
 * fields, so all three give the same JSON shape, and fields a request leaves unset stay null.
 */
package com.velvonex.plugin.jhlogin.ui.forget;

import com.google.gson.annotations.SerializedName;

/**
 * A phone and its SMS code, with the new password and the user where a reset needs them.
 */
public class ForgetBean {

    @SerializedName("mobile_phone")
    private String mobilePhone;
    @SerializedName("verify_code")
    private String verifyCode;
    private String password;
    @SerializedName("user_id")
    private String userId;

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
