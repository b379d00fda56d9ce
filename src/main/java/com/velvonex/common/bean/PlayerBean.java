/*
 * Holds that answer as plain fields with getters and setters. adult and realNameAuthentication are
 * booleans that default to false, so an unset value reads as not adult and not verified.
 */
package com.velvonex.common.bean;

/**
 * Real-name state of the logged-in player, as getPlayerInfo answers it.
 */
public class PlayerBean {

    private String mobile;
    private String idCard;
    private String realName;
    /**
     * age is text and adult is a separate flag; nothing here keeps the two consistent, and both
     * are stored as received.
     */
    private String age;
    private boolean adult;
    private boolean realNameAuthentication;
    /**
     * retCode defaults to 0 when it is never set.
     */
    private int retCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public boolean isAdult() {
        return adult;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public boolean isRealNameAuthentication() {
        return realNameAuthentication;
    }

    public void setRealNameAuthentication(boolean realNameAuthentication) {
        this.realNameAuthentication = realNameAuthentication;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}
