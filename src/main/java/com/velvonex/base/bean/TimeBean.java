/*
 * Wraps a single request time, kept as a String and sent under the key request_time.
 */
package com.velvonex.base.bean;

import com.google.gson.annotations.SerializedName;

public class TimeBean {

    @SerializedName("request_time")
    private String requestTime;

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public String getRequestTime() {
        return requestTime;
    }


}
