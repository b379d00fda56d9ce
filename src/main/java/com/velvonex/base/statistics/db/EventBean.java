package com.velvonex.base.statistics.db;

import com.google.gson.annotations.SerializedName;

/**
 * One click row of the event table.
 */
public class EventBean {

    /**
     * Upload keys are event_tag and click_time; clickTime is text, so its format is whatever the
     * writer stored.
     */
    @SerializedName("event_tag")
    private String eventTag;
    @SerializedName("click_time")
    private String clickTime;
    // The row's id, set by EventDao's read; transient, so the upload doesn't carry it.
    transient long id;

    public String getEventTag() {
        return eventTag;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public String getClickTime() {
        return clickTime;
    }

    public void setClickTime(String clickTime) {
        this.clickTime = clickTime;
    }
}
