/*
 * Holds the user fields as plain strings, each with a getter and setter. Gson maps each annotated
 * field to the snake_case key given in its @SerializedName. Because the class is Serializable, the
 * whole bean can be written with Java serialization.
 */
package com.velvonex.base.statistics.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The user a statistics upload or a request names.
 */
public class UserBean implements Serializable {

    /**
     * The annotation values are the wire names. Renaming the Java field leaves the JSON unchanged,
     * but editing an annotation changes which key is written and read.
     */
    @SerializedName("user_id")
    private String userId;
    @SerializedName("open_id")
    private String openId;
    @SerializedName("user_name")
    private String userName;
    /**
     * gender, birth and age have no annotation, so they go out under their own field names, and
     * renaming one of these fields changes its JSON key.
     */
    private String gender;
    private String birth;
    /**
     * age is held as text, not a number, so whatever the server sends is kept as given and nothing
     * here parses it.
     */
    private String age;
    @SerializedName("mobile_phone")
    private String mobilePhone;
    @SerializedName("verify_code")
    private String verifyCode;
    @SerializedName("area_code")
    private String areaCode;
    /**
     * id_card and real_name are stored exactly as set, with no format check, and the setters
     * accept null.
     */
    @SerializedName("id_card")
    private String idCard;
    @SerializedName("real_name")
    private String realName;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
