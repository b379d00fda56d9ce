/*
 * Carries a channel id and channel version as plain strings. Gson maps the fields to the
 * snake_case keys channel_id and channel_version, so renaming a field leaves the JSON unchanged.
 */
package com.velvonex.base.bean;

import com.google.gson.annotations.SerializedName;

public class ChannelBean {

    @SerializedName("channel_version")
    private String channelVersion;
    @SerializedName("channel_id")
    private String channelId;

    public void setChannelVersion(String channelVersion) {
        this.channelVersion = channelVersion;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelVersion() {
        return channelVersion;
    }

    public String getChannelId() {
        return channelId;
    }


}
