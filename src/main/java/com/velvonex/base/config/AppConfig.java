/*
 * Groups fixed values in three nested holders: int status codes, endpoint URLs, and string keys.
 * Every member is a public static final constant, and nothing is computed.
 */
package com.velvonex.base.config;

/**
 * Desc 配置类
 */
public class AppConfig {


    /**
     * The codes run from 1 to 9 with no repeats, so each can be its own case in a switch. A new
     * code needs an unused number.
     */
    public static final class StatusCode{   //常量
        public static final int ON_CLICK = 1;
        public static final int ON_UPDATE_USER = 2;
        public static final int ON_UPDATE = 3;
        public static final int UPDATE_CANCEL = 4;
        public static final int UPDATE_START =  5;
        public static final int UPDATE_PAUSE =  6;
        public static final int UPDATE_CONTINUE = 7;
        public static final int UPDATE_NO_NEED = 8; //无需更新
        public static final int UPDATE_CHECK_FAIL = 9; //检查更新失败
    }

    public static final class Url {
        /**
         * Ends with an open hasLogo= parameter, so a value must be appended to complete the query.
         */
        public static final String BASE_SECRET_AGREE = "https://sdk-server.gamehub.example/index.html#/secret_agree?hasLogo=";

        public static final String GET_VELVONEX_PARAMS = "https://sdk-server.gamehub.example/getVelvonexParams";
        /**
         * This is the only endpoint here on a different host from the rest.
         */
        public static final String AGENT_LOG = "https://analysis-mkt.gamehub.example/agent/log";
        public static final String DEVICE_ACTIVE = "https://sdk-server.gamehub.example/deviceActive"; // 激活设备请求
        public static final String OAUTH = "https://sdk-server.gamehub.example/oauth"; // 用户登录（创建+验证）
        public static final String ORDER = "https://sdk-server.gamehub.example/order"; // 下单
        public static final String GET_CUSTOMER_SERVICE = "https://sdk-server.gamehub.example/getCustomerService"; // 客服获取
        public static final String IS_FORCE_UPDATE = "https://sdk-server.gamehub.example/isForceUpdate"; // 是否强制更新
        public static final String IS_SHOW_NOTICE = "https://sdk-server.gamehub.example/isShowNotice"; // 是否显示公告
    }

    public static final class Constants {
        public static final String IS_SHOW="isshow";
        /**
         * These four keys equal the JSON names device_uuid, android_aaid, android_oaid and
         * android_vaid used in DeviceBean and its AndroidEntity.
         */
        public static final String DEVICE_UUID = "device_uuid";
        public static final String ANDROID_AAID = "android_aaid";
        public static final String ANDROID_OAID = "android_oaid";
        public static final String ANDROID_VAID = "android_vaid";
        public static final String IS_PROJECT_INIT_SUCCESS = "isProjectInitSuccess";
    }
}
