/*
 * Integer codes the SDK uses to report results. Generic outcomes sit in the 1000s, channel login,
 * switch-account and logout results in the 1500s, and network failures in the 1200s. Real-name
 * authentication states are 104 to 106, and 1 to 3 say which kind of game-entry event is being
 * reported. Every value is a static final int literal, so it is inlined into callers at compile
 * time, and changing one requires recompiling them.
 */
package com.velvonex.common.config;

/**   
 *  @desc  状态码
 */
public class StatusCode {

    /** ===============================sdk内部错误码定义================================== */

    /**
     * success
     */
    public static final int SUCCESS = 1000;

    /**
     * failure
     */
    public static final int FAILURE = 1001;


    /**
     * cancel
     */
    public static final int CANCEL = 1002;

    /**
     * unknown
     */
    public static final int UNKONW = 1003;


    /**
     * params error
     */
    public static final int PARAMS_ERROR = 1004;


    /**
     * no login
     */
    public static final int NO_LOGIN = 1005;

    /**
     * no pay result
     */
    public static final int NO_PAY_RESULT = 1006;


    /**
     * no exit dialog
     */
    public static final int NO_EXIT_DIALOG = 1007;


    /**
     * 登录界面关闭
     */
    public static final int CHANNEL_LOGIN_CLOSE = 1008;

    /**
     * 支付界面关闭
     */
    public static final int CHANNEL_PAY_CLOSE = 1009;
    /**
     * 渠道登录、切换账号、注销的返回码
     **/
    public static final int CHANNEL_LOGIN_FAIL = 1501;
    /**
     * Each action gets a failure and then a cancel code, so odd numbers fail and even numbers
     * cancel: 1501/1502 for login, 1503/1504 for switch account, 1505/1506 for logout.
     */
    public static final int CHANNEL_LOGIN_CANCEL = 1502;
    public static final int CHANNEL_SWITCH_ACCOUNT_FAIL = 1503;
    public static final int CHANNEL_SWITCH_ACCOUNT_CANCEL = 1504;
    public static final int CHANNEL_LOGOUT_FAIL = 1505;
    public static final int CHANNEL_LOGOUT_CANCEL = 1506;
    /**
     * 链接断开
     */
    public static final int NET_DISCONNET = 1201;

    public static final int NET_ERROR = 1202;

    public static final int NET_TIME_OUT = 1203;

    public static final int NET_DATA_NULL = 1204;
    public static final int NET_DATA_ERROR = 1205;
    public static final int NET_DATA_EXCEPTION = 1206;

    /**
     * 渠道实名制的一些返回码
     */
    public static final int AUTHENTICATION_OK = 104;
    public static final int AUTHENTICATION_UNKNOWN = 105;
    /**
     * Channel.getPlayerInfo reports this value by default.
     */
    public static final int AUTHENTICATION_NEVER = 106;

    /**
     * 定义进入游戏的类型
     */
    public static final int ENTER_SERVER = 1;
    public static final int CREATE_ROLE = 2;
    public static final int UPDATE_LEVEL = 3;
}
