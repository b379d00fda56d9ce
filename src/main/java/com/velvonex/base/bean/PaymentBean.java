/*
 * Gson model holding one payment type, read as a string from pay_type.
 */
package com.velvonex.base.bean;

import com.google.gson.annotations.SerializedName;

public class PaymentBean {

    @SerializedName("pay_type")
    private String payType;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
