/*
 * Gson model holding one ad id, read from the JSON field ad_id.
 */
package com.velvonex.base.bean;

import com.google.gson.annotations.SerializedName;

public class ADBean {

    @SerializedName("ad_id")
    private String adId;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
