package com.velvonex.base.statistics.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The user a statistics upload or a request names.
 */
public class UserBean implements Serializable {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("open_id")
    private String openId;
    private String gender;
    private String birth;
    private String age;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
