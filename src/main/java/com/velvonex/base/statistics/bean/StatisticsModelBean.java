/*
 * Groups everything one statistics upload reports: user, game, device and channel sub-beans, the
 * buffered click rows, and flat string fields for event name, test flag, data version, time zones,
 * timestamps, IP and location. Gson serializes it. Fields with @SerializedName get the snake_case
 * key shown, and the rest keep their plain field name (user, game, device, role, clicks, event,
 * country, province, city). VelvonexStatisticsObserver keeps one instance across messages, so a
 * user set by one message is still there when a later update builds the report.
 */
package com.velvonex.base.statistics.bean;

import com.google.gson.annotations.SerializedName;
import com.velvonex.base.bean.DeviceBean;
import com.velvonex.base.statistics.db.EventBean;

import java.util.List;

public class StatisticsModelBean {

    /**
     * Set by the observer's ON_UPDATE_USER handling and null until that message has arrived.
     */
    private UserBean user;
    private GamesBean game;
    private DeviceBean device;
    private RoleBean role;
    /**
     * Holds the rows that EventDao.prepareSendData read from the event table. Each upload replaces
     * the list rather than adding to it.
     */
    private List<EventBean> clicks;
    @SerializedName("channel_platform")
    private ChannelPlatformBean channelPlatform;
    private String event;
    @SerializedName("is_test")
    private String isTest;
    @SerializedName("data_ver")
    private String dataVer;
    /**
     * onUpdate stores the fixed text "+08:00" here and in the request, whatever zone the device is
     * in.
     */
    @SerializedName("client_time_zone")
    private String clientTimeZone;
    /**
     * Holds epoch milliseconds written as a decimal string by
     * String.valueOf(System.currentTimeMillis()).
     */
    @SerializedName("client_ts")
    private String clientTs;
    /**
     * onUpdate leaves the server_* fields, client_ip, area_code, country, province and city unset,
     * so they stay null, and Gson's default settings omit them from the logged JSON.
     */
    @SerializedName("server_time_zone")
    private String serverTimeZone;
    @SerializedName("server_ts")
    private String serverTs;
    @SerializedName("client_ip")
    private String clientIp;
    @SerializedName("area_code")
    private String areaCode;
    private String country;
    private String province;
    private String city;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public GamesBean getGame() {
        return game;
    }

    public void setGame(GamesBean game) {
        this.game = game;
    }

    public DeviceBean getDevice() {
        return device;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    public RoleBean getRole() {
        return role;
    }

    public void setRole(RoleBean role) {
        this.role = role;
    }

    public List<EventBean> getClicks() {
        return clicks;
    }

    public void setClicks(List<EventBean> clicks) {
        this.clicks = clicks;
    }

    public ChannelPlatformBean getChannelPlatform() {
        return channelPlatform;
    }

    public void setChannelPlatform(ChannelPlatformBean channelPlatform) {
        this.channelPlatform = channelPlatform;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getIsTest() {
        return isTest;
    }

    public void setIsTest(String isTest) {
        this.isTest = isTest;
    }

    public String getDataVer() {
        return dataVer;
    }

    public void setDataVer(String dataVer) {
        this.dataVer = dataVer;
    }

    public String getClientTimeZone() {
        return clientTimeZone;
    }

    public void setClientTimeZone(String clientTimeZone) {
        this.clientTimeZone = clientTimeZone;
    }

    public String getClientTs() {
        return clientTs;
    }

    public void setClientTs(String clientTs) {
        this.clientTs = clientTs;
    }

    public String getServerTimeZone() {
        return serverTimeZone;
    }

    public void setServerTimeZone(String serverTimeZone) {
        this.serverTimeZone = serverTimeZone;
    }

    public String getServerTs() {
        return serverTs;
    }

    public void setServerTs(String serverTs) {
        this.serverTs = serverTs;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
