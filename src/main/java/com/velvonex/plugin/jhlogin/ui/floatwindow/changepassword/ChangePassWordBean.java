/*
 * Gson model of a password change: the user id under user_id, the current password under its own
 * key and the replacement under new_password, all null until set.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.changepassword;

import com.google.gson.annotations.SerializedName;

public class ChangePassWordBean {

    @SerializedName("user_id")
    private String userId;
    private String password;
    /**
     * Kept apart from password so one object carries both the old value and the new one.
     */
    @SerializedName("new_password")
    private String newPassword;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
