/*
 * Collects device and environment details into one record that Gson turns into JSON under the
 * snake_case keys in the annotations. Identifiers appear twice: the top level has android_id,
 * android_imei and android_imsi, and the nested AndroidEntity holds the same three keys plus
 * android_aaid, android_oaid and android_vaid. The two sets are independent fields, so a caller
 * that wants both sent must fill each one separately. Unlike CpOrderBean, neither type here
 * implements Serializable.
 */
package com.velvonex.base.bean;

import com.google.gson.annotations.SerializedName;

public class DeviceBean {

    /**
     * Every value here, including sizes and counts, is a String, so Gson writes them as JSON
     * strings such as "1080" rather than as numbers.
     */
    @SerializedName("os_ver")
    private String osVer;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("cpu_amount")
    private String cpuAmount;
    @SerializedName("net_type")
    private String netType;
    /**
     * Has no SerializedName, so its key is imsi. It is separate from the top-level android_imsi
     * and from the nested android_imsi.
     */
    private String imsi;
    /**
     * Serialized as a nested object under the key android. If it is left null, a Gson instance
     * with default settings skips it, because such an instance leaves out null fields.
     */
    private AndroidEntity android;
    @SerializedName("ram_size")
    private String ramSize;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("screen_height")
    private String screenHeight;
    @SerializedName("cpu_model")
    private String cpuModel;
    @SerializedName("os_type")
    private String osType;
    /**
     * Serialized as velvonex_sdk_version. Nothing in this class fills it in, so it stays null
     * until a caller sets it.
     */
    @SerializedName("velvonex_sdk_version")
    private String velvonexSdkVersion;
    @SerializedName("rom_size")
    private String romSize;
    @SerializedName("user_agent")
    private String userAgent;
    @SerializedName("screen_width")
    private String screenWidth;
    /**
     * These top-level keys reuse the names of AndroidEntity's fields. That works because the two
     * sets live in different JSON objects.
     */
    @SerializedName("android_id")
    private String androidId;
    @SerializedName("android_imei")
    private String androidImei;
    @SerializedName("android_imsi")
    private String androidImsi;
    /**
     * The key device_uuid equals AppConfig.Constants.DEVICE_UUID.
     */
    @SerializedName("device_uuid")
    private String deviceUuid;
    @SerializedName("device_mac")
    private String deviceMac;

    /**
     * The getters and setters only store and return a field. No value is checked, converted or
     * derived on the way in or out.
     */
    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getAndroidImei() {
        return androidImei;
    }

    public void setAndroidImei(String androidImei) {
        this.androidImei = androidImei;
    }

    public String getAndroidImsi() {
        return androidImsi;
    }

    public void setAndroidImsi(String androidImsi) {
        this.androidImsi = androidImsi;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCpuAmount(String cpuAmount) {
        this.cpuAmount = cpuAmount;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setAndroid(AndroidEntity android) {
        this.android = android;
    }

    public void setRamSize(String ramSize) {
        this.ramSize = ramSize;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setCpuModel(String cpuModel) {
        this.cpuModel = cpuModel;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setVelvonexSdkVersion(String velvonexSdkVersion) {
        this.velvonexSdkVersion = velvonexSdkVersion;
    }

    public void setRomSize(String romSize) {
        this.romSize = romSize;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }


    public String getScreenWidth() {
        return screenWidth;
    }

    public String getOsVer() {
        return osVer;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getCpuAmount() {
        return cpuAmount;
    }

    public String getNetType() {
        return netType;
    }

    public String getImsi() {
        return imsi;
    }

    public AndroidEntity getAndroid() {
        return android;
    }

    public String getRamSize() {
        return ramSize;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public String getCpuModel() {
        return cpuModel;
    }

    public String getOsType() {
        return osType;
    }

    public String getVelvonexSdkVersion() {
        return velvonexSdkVersion;
    }

    public String getRomSize() {
        return romSize;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Static nested and not Serializable. Its aaid, oaid and vaid keys equal
     * AppConfig.Constants.ANDROID_AAID, ANDROID_OAID and ANDROID_VAID.
     */
    public static class AndroidEntity{

        @SerializedName("android_aaid")
        private String androidAaid;
        @SerializedName("android_imei")
        private String androidImei;
        @SerializedName("android_id")
        private String androidId;
        @SerializedName("android_imsi")
        private String androidImsi;
        @SerializedName("android_oaid")
        private String androidOaid;
        @SerializedName("android_vaid")
        private String androidVaid;

        public String getAndroidOaid() {
            return androidOaid;
        }

        public void setAndroidOaid(String androidOaid) {
            this.androidOaid = androidOaid;
        }

        public String getAndroidVaid() {
            return androidVaid;
        }

        public void setAndroidVaid(String androidVaid) {
            this.androidVaid = androidVaid;
        }

        public String getAndroidAaid() {
            return androidAaid;
        }

        public void setAndroidAaid(String androidAaid) {
            this.androidAaid = androidAaid;
        }

        public String getAndroidImsi() {
            return androidImsi;
        }

        public void setAndroidImsi(String androidImsi) {
            this.androidImsi = androidImsi;
        }

        public void setAndroidImei(String androidImei) {
            this.androidImei = androidImei;
        }

        public void setAndroidId(String androidId) {
            this.androidId = androidId;
        }

        public String getAndroidImei() {
            return androidImei;
        }

        public String getAndroidId() {
            return androidId;
        }
    }
}
