/*
 * Carries the three channel fields of a statistics report. Gson writes them under the snake_case
 * keys given by @SerializedName, and VelvonexStatisticsObserver.onUpdate fills all three before
 * each upload.
 */
package com.velvonex.base.statistics.bean;

import com.google.gson.annotations.SerializedName;

public class ChannelPlatformBean {

    /**
     * onUpdate puts the id from GetCloneIdUtil here, or the one from MetaInfo.getCloneId when the
     * first is empty.
     */
    @SerializedName("ad_id")
    private String adId;

    @SerializedName("channel_id")
    private String channelId;

    @SerializedName("channel_version")
    private String channelVersion;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelVersion() {
        return channelVersion;
    }

    public void setChannelVersion(String channelVersion) {
        this.channelVersion = channelVersion;
    }
}
