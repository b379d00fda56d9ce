/*
 * A plain holder for the ids and keys read from that config, with a getter and setter per field.
 * Every field is a string, rate included, so no number parsing happens here.
 */
package com.velvonex.common.bean;

/**
 * Asset jh_config.json.
 */
public class ConfigIDBean {

    private String gameId;
    private String channelId;
    private String packageId;
    private String appName;
    private String appId;
    private String appKey;
    /**
     * appKey and appSecret are kept as plain strings and returned as they are.
     */
    private String appSecret;
    /**
     * rate stays text, and callers that need a number must parse it themselves.
     */
    private String rate;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
