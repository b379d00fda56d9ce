/*
 * Holds ten string values in a mutable bean: each setter stores its value and the matching getter
 * returns it unchanged, with no validation or link between fields.
 */
package com.velvonex.plugin.jhpay.bean;

/**
 * Only the implicit no-argument constructor exists, so every field starts null and the setters may
 * be called in any order.
 */
public class WeChatPayBean {

    private String mhtReserved;
    private String funcode;
    private String mhtCharset;
    private String signature;
    private String mhtOrderNo;
    private String appId;
    private String signType;
    private String nowPayOrderNo;
    private String version;
    private String transStatus;

    /**
     * Setters accept null or empty strings and overwrite any earlier value; nothing here is
     * synchronized, so a shared instance needs outside coordination.
     */
    public void setMhtReserved(String mhtReserved) {
        this.mhtReserved = mhtReserved;
    }

    public void setFuncode(String funcode) {
        this.funcode = funcode;
    }

    public void setMhtCharset(String mhtCharset) {
        this.mhtCharset = mhtCharset;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setMhtOrderNo(String mhtOrderNo) {
        this.mhtOrderNo = mhtOrderNo;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setNowPayOrderNo(String nowPayOrderNo) {
        this.nowPayOrderNo = nowPayOrderNo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    /**
     * Getters return the stored reference as-is, or null for any field whose setter was never
     * called.
     */
    public String getMhtReserved() {
        return mhtReserved;
    }

    public String getFuncode() {
        return funcode;
    }

    public String getMhtCharset() {
        return mhtCharset;
    }

    public String getSignature() {
        return signature;
    }

    public String getMhtOrderNo() {
        return mhtOrderNo;
    }

    public String getAppId() {
        return appId;
    }

    public String getSignType() {
        return signType;
    }

    public String getNowPayOrderNo() {
        return nowPayOrderNo;
    }

    public String getVersion() {
        return version;
    }

    public String getTransStatus() {
        return transStatus;
    }
}
