/*
 * Central compile-time constants for the login plugin. They cover server endpoint strings, numeric
 * event codes, string keys for stored preferences and intent extras, and server status codes. Each
 * endpoint in Url is the private base address plus a path suffix. All values are static final
 * primitives or strings built only from constants, so they count as compile-time constants. Java
 * copies them into every class that reads them, so a change here takes effect only after dependent
 * classes are recompiled.
 */
package com.velvonex.plugin.jhlogin.config;

/**
 * app的一些配置
 */
public class AppConfig {
    /**
     * Only the endpoint constants in Url are built from this base, so changing it moves all of
     * them at once. The three page addresses at the top of Url spell the host out in full and do
     * not follow it.
     */
    private static final String BASE_URL = "https://sdk-server.vendor.example/";

    /**
     * Request addresses. In the shown code, the authentication presenter posts to CERTIFICATION
     * and GET_USER_INFO.
     */
    public static final class Url {
        public static final String BASE_H5 = "https://sdk-server.vendor.example/index.html#/";
        /**
         * Ends with an empty query parameter, so a caller must append its value before using the
         * address. BASE_SECRET_AGREE below is built the same way.
         */
        public static final String BASE_AGREE = "https://sdk-server.vendor.example/index.html#/user_agreement?hasLogo=";
        public static final String BASE_SECRET_AGREE = "https://sdk-server.vendor.example/index.html#/secret_agree?hasLogo=";

        //接口地址
        public static final String DEVICE_ACTIVE = BASE_URL + "deviceActive";
        public static final String SEND_CODE = BASE_URL + "sendCode";
        public static final String SEND_CODE_V2 = BASE_URL + "sendCodeV2";
        public static final String VERIFY_CODE = BASE_URL + "verifyCode";
        public static final String REGISTER_ACCOUNT = BASE_URL + "accountRegister";
        public static final String REGISTER_PHONE = BASE_URL + "phoneRegister";
        public static final String LOGIN_ACCOUNT = BASE_URL + "accountLogin";
        public static final String LOGIN_PHONE = BASE_URL + "phoneLogin";
        public static final String AUTO_LOGIN = BASE_URL + "autoLogin";
        public static final String FORGET_PASSWORD = BASE_URL + "forgetPassword";
        public static final String CHANGE_PASSWORD = BASE_URL + "changePassword";
        public static final String RESET_PASSWORD = BASE_URL + "resetPassword";
        public static final String CERTIFICATION = BASE_URL + "certification";
        public static final String PAYMENT_ORDER = BASE_URL + "paymentOrder";
        public static final String GET_GAME_INFO = BASE_URL + "getGameInfo";
        public static final String GET_USER_INFO = BASE_URL + "getUserInfo";
        public static final String GET_VELVONEX_PARAMS = BASE_URL + "getVelvonexParams";
        public static final String PAY_TYPE_LIST = BASE_URL + "payTypeList";
        public static final String QUICK_GAME = BASE_URL + "quickGame";
        public static final String QUICK_REGISTER = BASE_URL + "quickRegister";
        public static final String BIND_PHONE = BASE_URL + "bindPhone";
        public static final String UNBINDPHONE = BASE_URL + "unbindPhone";
        public static final String SDK_ORDER = BASE_URL + "sdkOrder";
        public static final String CHANGE_PHONE = BASE_URL + "changePhone";
        public static final String GET_ITEMS = BASE_URL + "getItems";


    }

    /**
     * Mixes two kinds of constant: int codes and String keys. The shown activity passes the int
     * codes to AnalysisUtils.analysisType. The String keys are used both as
     * SharedPreferencesHelper keys and as intent extra names. The event codes use each value from
     * 100 to 158 exactly once, so the next free value is 159.
     */
    public static final class Constants {
        /**自动登录*/
        public static final String IS_AUTOMATIC_LOGIN = "automatic_logon";
        /**广播 快速注册成功*/
        public static final int FIRST_FAST_SUCCESS = 102;
        /**引导页显示快速游戏->关闭*/
        public static final int FIRST_FAST_SWITCH = 105;
        /**广播 登录->快速登录 */
        public static final int AUTO_SWITCH = 101;
        /**
         * These three codes have no doc comment and are declared out of numeric order (100, 104,
         * 103). The sequence from 100 to 158 still has no gaps.
         */
        public static final int PHONE_CODE = 100;
        public static final int ACCOUNT_LOGIN = 104;
        public static final int PHONE_LOGIN = 103;
        /**广播 登录->手机号码登录*/
        public static final int PHONE_IN = 106;
        /**广播 手机登录->账号登录*/
        public static final int ACCOUNT_LOGIN_IN = 107;
        /**广播 打开账号登录*/
        public static final int ACCOUNT_LOGIN_OPEN = 108;
        /**广播 打开手机登录*/
        public static final int PHONE_OPEN = 109;
        /**广播 切换账号返回*/
        public static final int ACCOUNT_SWITCH = 110;
        /**广播 打开实名认证*/
        public static final int CERTIFICATION_OPEN = 111;
        /**广播 实名认证成功*/
        public static final int CERTIFICATION_SUCCESS = 112;
        /**广播 打开绑定手机*/
        public static final int PHONE_BIND_OPEN = 113;
        /**广播 绑定手机成功*/
        public static final int PHONE_BIND_SUCCESS = 114;
        /**广播 获取验证码*/
        public static final int PHONE_BIND_CODE = 115;
        /**广播 打开忘记密码*/
        public static final int FORGET_PASSWORD_OPEN = 116;
        /**广播 打开忘记密码未绑定*/
        public static final int FORGET_PASSWORD_NO_BIND_OPEN = 117;
        /**广播修改成功 */
        public static final int FORGET_PASSWORD_SUCCESS = 118;
        /**广播 第一次打开游戏*/
        public static final int FIRST_OPEN = 119;
        /**广播 第一次打开游戏进入快速游戏*/
        public static final int FIRST_FAST = 120;
        /**广播 第一次打开游戏进入账号登录*/
        public static final int FIRST_ACCOUNT = 121;
        /**广播 第一次打开游戏进入手机登录*/
        public static final int FIRST_PHONE = 122;
        /**广播 打开账号注册*/
        public static final int ACCOUNT_REGISTER_OPEN = 123;
        /**广播 账号注册到手机号码注册*/
        public static final int ACCOUNT_REGISTER_IN = 124;
        /**广播 基于账号登陆下的注册成功返回账号密码*/
        public static final int ACCOUNT_REGISTER_SUCCESS = 125;
        /**广播 游客登陆后账号注册成功*/
        public static final int FAST_SWITCH = 126;
        /**广播 账号登录下手机号登录成功*/
        public static final int PHONE_SWITCH = 127;
        /**广播 用户开启实名认证弹框*/
        public static final int USER_CERTIFICATION = 128;
        /**广播 用户实名认证成功*/
        public static final int USER_CERTIFICATION_SUCCESS = 129;

        /**广播 用户游戏内打开换绑手机号页面*/
        public static final int USER_CHANGE_PHONE = 130;
        /**广播 用户游戏内打开绑定手机页面*/
        public static final int USER_PHONE_BIND = 131;
        /**广播 用户游戏内绑定手机成功*/
        public static final int USER_PHONE_BIND_SUCCESS = 132;
        /**广播 用户游戏内换绑成功*/
        public static final int USER_CHANGE_PHONE_SUCCESS = 133;
        /**广播 用户游戏内输入原密码*/
        public static final int USER_CHANGE_KEY = 134;
        /**广播 用户游戏内重置密码*/
        public static final int USER_RESET_KEY = 135;
        /**广播 用户游戏内修改密码成功*/
        public static final int USER_CHANGE_KEY_SUCCESS = 136;
        /**广播 修改密码成功返回*/
        public static final int RESET_KEY_SUCCESS = 137;
        /**广播 点击客服广播*/
        public static final int SERVICE_CONTACT = 138;
        /**广播 客服点击 QQ*/
        public static final int SERVICE_QQ_CLICK = 139;
        /**广播 客服点击 联系电话*/
        public static final int SERVICE_TEL_CLICK = 140;
        /**广播 客服点击 邮箱*/
        public static final int SERVICE_EMAIL_CLICK = 141;
        /**广播 客服点击游戏账号 */
        public static final int USER_ACCOUNT = 142;
        /**广播 客服点击 FAQ常见问题*/
        public static final int SERVICE_FAQ = 143;
        /**广播 客服点击 关注玩家会 */
        public static final int WELFARE_CONTACT = 144;
        /**广播 客服关注玩家会->微信公众号 */
        public static final int WELFARE_WECHAT = 145;
        /**广播 账号密码登录或注册后截屏 */
        public static final int FIRST_FAST_SCREENSHOT = 146;
        /**广播 账号密码注册输入的账号已存在 */
        public static final int ACCOUNT_REGISTER_REPEAT = 147;
        /**
         * Code 148 has no doc comment but fills the gap between 147 and 149.
         */
        public static final int BALL_OPEN = 148;
        /**广播 第二次免登录 */
        public static final int SECOND_AUTO = 149;
        /**广播 第二次免登录成功 */
        public static final int SECOND_AUTO_SUCCESS = 150;
        /**广播 打开亲爱的”账号” */
        public static final int BALL_USER = 151;
        /**广播 点击灵动球“在线客服” */
        public static final int BALL_SERVICE = 152;
        /**广播 点击灵动球 “关注玩家会” */
        public static final int BALL_WELFARE = 153;
        /**广播 非国内，实名认证：点击跳过实名认证 */
        public static final int CERTIFICATION_SKIP = 154;
        /**广播 实名认证：游戏游玩时间提醒弹框（累计时间） */
        public static final int FIRST_FAST_TIME_NOTICE = 155;
        /**广播 实名认证：非实名用户，游戏支付行为提示 */
        public static final int FIRST_FAST_PAY_NOTICE = 156;
        /**广播 实名认证：游客登入，账号升级 */
        public static final int FIRST_FAST_UPDATE = 157;
        /**广播 实名认证：游客登入，账号升级成功 */
        public static final int FIRST_FAST_UPDATE_SUCCESS = 158;

        /**
         * The authentication activity reads this key to build its welcome banner text,
         * "<name>，欢迎进入游戏".
         */
        public static final String USER_NAME = "username";

        /**游客账号*/
        public static final String QUICK_ACCOUNT = "quick_account";

        /**
         * The authentication activity reads this key to fill UserBean.userId. It also joins the
         * stored id with QUICK_ACCOUNT to form the key it removes after certification. For
         * example, id "42" gives the key "42quick_account".
         */
        public static final String USER_ID = "user_id";

        /**token*/
        public static final String ACCESS_TOKEN = "access_token";

        /**
         * Evaluates to 3600. It is the only int in Constants outside the 100–158 event range.
         */
        public static final int GAME_TIME = 60 * 60;
        /**
         * Used as an intent extra name. When the extra is empty or absent, AuthenticationActivity
         * runs in certification mode; any other value switches it to account-upgrade mode.
         */
        public static final String IS_ACCOUNT_UPGRADE = "is_account_upgrade";

        /**游客登录指定key*/
        public static final String IS_FIRST_LOGIN = "isfirst_login";

        /**是否绑定手机号*/
        public static final String BIND_PHONE = "bind_phone";

        /**是否展示公告*/
        public static final String IS_SHOW_NOTICE = "isShowNotice";

        /**游客登录标识*/
        public static final String IS_QUICK_GAME = "isquickgame";

        /**游客账号*/
        public static final String LOGIN_QUICK = "login_quick";

        /**登录类型*/
        public static final String LOGIN_TYPE = "logintype";

        /**
         * Stored key for the user's password. It is not read anywhere in the shown files.
         */
        public static final String USER_PASSWORD = "userpassword";

        /**注册时间*/
        public static final String REGISTER_TIME = "register_time";

        /**
         * PROTOCOL_TITLE and PROTOCOL_URL are key names only. Their values are supplied by
         * whichever code uses them.
         */
        public static final String PROTOCOL_TITLE = "protocol_title";
        public static final String PROTOCOL_URL = "protocol_url";

        /**用户信息弹框是否开启*/
        public static final String IS_FORCED_WINDOW = "is_forced_window";
        /**账号登录注册输入框集合*/
        public static final String COUNT_ACCOUNT = "conut_account";

        /**是否切换账号*/
        public static final String IS_SWITCH = "isswitch";
        /**注册开关*/
        public static final String REGIST_SWITCH = "regist_switch";
        /**手机号验证码是否切换成功*/
        public static final String PHONE_NUM_REGIST = "phone_regist";

        /**使用公共账号登录标志*/
        public static final String LOGIN_COMMON = "login_common";

        /**获取用户信息*/
        public static final String USER_ALL = "userall";

        /**获取手机号*/
        public static final String PHONE_NUM = "phonenum";

        /**实名认证*/
        public static final String IS_AUTHENTICATION = "isAuthentication";
        /**个人信息*/
        public static final String IS_PERSONAL = "isPersonal";
        /**是否切换手机号*/
        public static final String CHANGE_PHONE = "changePhone";
        /**是否是第一次实名认证*/
        public static final String IS_FIRST_AUTHENTICATION = "isfirst_authention";

        /**
         * Intent extra name. In certification mode, the value "1" hides the skip link.
         * AuthenticationActivity also forwards the value unchanged to RemindActivity.
         */
        public static final String IS_TO_SKIP = "is_to_skip";
        /**充值提醒*/
        public static final String IS_RECHARGE_REMIND = "is_recharge_remind";

        /**
         * ACCOUNT and CODE are plain key names with no further use in the shown files.
         */
        public static final String ACCOUNT = "account";

        public static final String CODE = "code";

    }

    /**
     * Server status codes. The authentication values 104–106 have the same numbers as the event
     * codes ACCOUNT_LOGIN, FIRST_FAST_SWITCH and PHONE_IN, so never compare across the two groups.
     * The shown presenter tests a response's ret against the literal 1, not against these values.
     */
    public static final class StatusCode {
        public static final int SUCCESS = 1000;
        public static final int FAILURE = 1001;
        public static final int AUTHENTICATION_OK = 104; //已认证且成年
        public static final int AUTHENTICATION_UNKNOWN = 105; //未认证
        public static final int AUTHENTICATION_NEVER = 106; //已认证未成年


    }
}
