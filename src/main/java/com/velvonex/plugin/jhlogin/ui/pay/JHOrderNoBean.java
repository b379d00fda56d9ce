/*
 * Serializable holder for the server-side order number, which Gson reads and writes under the JSON
 * key velvonex_order_no.
 */
package com.velvonex.plugin.jhlogin.ui.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述：支付订单号信息
 */

public class JHOrderNoBean implements Serializable {
    public String getVelvonexOrderNo() {
        return velvonexOrderNo;
    }

    public void setVelvonexOrderNo(String velvonexOrderNo) {
        this.velvonexOrderNo = velvonexOrderNo;
    }

    @SerializedName("velvonex_order_no")
    private String velvonexOrderNo;
}
