/*
 * Defines the tag strings the SDK records when a page is shown, a button is clicked or a call
 * succeeds. The tags are grouped by name prefix: FIRST, SECOND, FORGETPW, BALL, USER,
 * CERTIFICATION, WELFARE, SERVICE, PHONEBIND, PRIVACY, and the pop-up and PLACATE notices. A tag
 * is stored when it is sent as the obj of an ON_CLICK message. VelvonexStatisticsObserver then
 * saves obj.toString() as event_tag, with the click time, and uploads it on the next ON_UPDATE.
 */
package com.velvonex.base.statistics.observer;

/**
 * Each value is its constant's name in lower case, so no two tags are equal and any tag seen in
 * the data leads back to one constant. All values begin with jhsdk_ except the three PLACATE_
 * constants at the end, and each is shorter than the 128 declared for the event_tag column.
 */
public class ClickEvent {

    /**
     * 首开输出
     */
    public static final String JHSDK_FIRST_OPEN = "jhsdk_first_open";

    /**
     * 账号登录/注册按钮点击
     */
    public static final String JHSDK_FIRST_ACCOUNT_SWITCH = "jhsdk_first_account_switch";

    /**
     * 注册页输出
     */
    public static final String JHSDK_FIRST_ACCOUNT_REGISTER_OPEN = "jhsdk_first_account_register_open";

    /**
     * 点击注册按钮
     */
    public static final String JHSDK_FIRST_ACCOUNT_REGISTER_IN = "jhsdk_first_account_register_in";

    /**
     * 注册接口成功输出
     */
    public static final String JHSDK_FIRST_ACCOUNT_REGISTER_SUCCESS = "jhsdk_first_account_register_success";

    /**
     * 注册失败，用户名已存在
     */
    public static final String JHSDK_FIRST_ACCOUNT_REGISTER_REPEAT = "jhsdk_first_account_register_repeat";

    /**
     * 登录页输出
     */
    public static final String JHSDK_FIRST_ACCOUNT_LOGIN_OPEN = "jhsdk_first_account_login_open";

    /**
     * 点击登录按钮
     */
    public static final String JHSDK_FIRST_ACCOUNT_LOGIN_IN = "jhsdk_first_account_login_in";

    /**
     * 登录接口成功输出
     */
    public static final String JHSDK_FIRST_ACCOUNT_LOGIN_SUCCESS = "jhsdk_first_account_login_success";

    /**
     * 注册页输出
     */
    public static final String JHSDK_FIRST_ACCOUNT = "jhsdk_first_account";

    /**
     * 极速注册页输出
     */
    public static final String JHSDK_FIRST_FAST = "jhsdk_first_fast";

    /**
     * 点击完成按钮
     */
    public static final String JHSDK_FIRST_FAST_SWITCH = "jhsdk_first_fast_switch";

    /**
     * 注册接口成功输出
     */
    public static final String JHSDK_FIRST_FAST_SUCCESS = "jhsdk_first_fast_success";

    /**
     * 自动切换截图页输出
     */
    public static final String JHSDK_FIRST_FAST_SCREENSHOT = "jhsdk_first_fast_screenshot";

    /**
     * 点击截图页保存按钮
     */
    public static final String JHSDK_FIRST_FAST_UPDATE = "jhsdk_first_fast_update";

    /**
     * 保存成功输出
     */
    public static final String JHSDK_FIRST_FAST_UPDATE_SUCCESS = "jhsdk_first_fast_update_success";

    /**
     * 第一次输出支付限制页面
     */
    public static final String JHSDK_FIRST_FAST_PAY_NOTICE = "jhsdk_first_fast_pay_notice";

    /**
     * 第一次输出答时限制页面
     */
    public static final String JHSDK_FIRST_FAST_TIME_NOTICE = "jhsdk_first_fast_time_notice";

    /**
     * 手机号注册页输出
     */
    public static final String JHSDK_FIRST_PHONE = "jhsdk_first_phone";

    /**
     * 点击手机快捷登陆按钮
     */
    public static final String JHSDK_FIRST_PHONE_SWITCH = "jhsdk_first_phone_switch";

    /**
     * 点击获取验证码按钮
     */
    public static final String JHSDK_FIRST_PHONE_CODE = "jhsdk_first_phone_code";

    /**
     * 点击登陆按钮，调用登陆接口
     */
    public static final String JHSDK_FIRST_PHONE_IN = "jhsdk_first_phone_in";

    /**
     * 注册接口成功输出
     */
    public static final String JHSDK_FIRST_PHONE_SUCCESS = "jhsdk_first_phone_success";

    /**
     * 手机号登陆页输出
     */
    public static final String JHSDK_FIRST_PHONE_OPEN = "jhsdk_first_phone_open";

    /**
     * 手机号登陆页输出
     */
    public static final String JHSDK_SECOND_PHONE_OPEN = "jhsdk_second_phone_open";

    /**
     * 点击获取验证码按钮
     */
    public static final String JHSDK_SECOND_PHONE_CODE = "jhsdk_second_phone_code";

    /**
     * 点击登陆按钮，调用登陆接口
     */
    public static final String JHSDK_SECOND_PHONE_IN = "jhsdk_second_phone_in";

    /**
     * 登陆接口成功输出
     */
    public static final String JHSDK_SECOND_PHONE_SUCCESS = "jhsdk_second_phone_success";

    /**
     * 极速注册页输出
     */
    public static final String JHSDK_SECOND_AUTO = "jhsdk_second_auto";

    /**
     * 点击完成按钮
     */
    public static final String JHSDK_SECOND_AUTO_SWITCH = "jhsdk_second_auto_switch";

    /**
     * 注册接口成功输出
     */
    public static final String JHSDK_SECOND_AUTO_SUCCESS = "jhsdk_second_auto_success";

    /**
     * 切换账号页
     */
    public static final String JHSDK_SECOND_ACCOUNT_LOGIN_OPEN = "jhsdk_second_account_login_open";

    /**
     * 点击登陆按钮
     */
    public static final String JHSDK_SECOND_ACCOUNT_LOGIN_IN = "jhsdk_second_account_login_in";

    /**
     * 登陆接口成功输出
     */
    public static final String JHSDK_SECOND_ACCOUNT_LOGIN_SUCCESS = "jhsdk_second_account_login_success";

    /**
     * 切换注册页
     */
    public static final String JHSDK_SECOND_ACCOUNT_REGISTER_OPEN = "jhsdk_second_account_register_open";

    /**
     * 点击注册按钮
     */
    public static final String JHSDK_SECOND_ACCOUNT_REGISTER_IN = "jhsdk_second_account_register_in";

    /**
     * 注册接口成功输出
     */
    public static final String JHSDK_SECOND_ACCOUNT_REGISTER_SUCCESS = "jhsdk_second_account_register_success";

    /**
     * 用户名已经存在
     */
    public static final String JHSDK_SECOND_ACCOUNT_REGISTER_REPEAT = "jhsdk_second_account_register_repeat";

    /**
     * jhsdk_forgetpw_nobind_open 短信验证码页输出入口：前提未绑定手机号，点击忘记密码按钮
     */
    public static final String JHSDK_FORGETPW_NOBIND_OPEN = "jhsdk_forgetpw_nobind_open";

    /**
     * jhsdk_forgetpw_open 手机号验证页输出（账号无绑定手机号时不输出）
     */
    public static final String JHSDK_FORGETPW_OPEN = "jhsdk_forgetpw_open";

    /**
     * jhsdk_forgetpw_success 重置密码成功输出
     */
    public static final String JHSDK_FORGETPW_SUCCESS = "jhsdk_forgetpw_success";

    /**
     * jhsdk_ball_open 悬浮球输出
     */
    public static final String JHSDK_BALL_OPEN = "jhsdk_ball_open";

    /**
     * jhsdk_ball_user 悬浮球页-点击用户中心
     */
    public static final String JHSDK_BALL_USER = "jhsdk_ball_user";

    /**
     * jhsdk_ball_welfare 悬浮球页-点击在线福利
     */
    public static final String JHSDK_BALL_WELFARE = "jhsdk_ball_welfare";

    /**
     * jhsdk_ball_service 悬浮球页-点击客服反馈
     */
    public static final String JHSDK_BALL_SERVICE = "jhsdk_ball_service";

    /**
     * jhsdk_user_account 登录或游客登录账号，点击设置或用户中心字母郭
     */
    public static final String JHSDK_USER_ACCOUNT = "jhsdk_user_account";

    /**
     * jhsdk_user_phonebind 点击绑定手机号
     */
    public static final String JHSDK_USER_PHONEBIND = "jhsdk_user_phonebind";

    /**
     * jhsdk_user_phonebind_success 绑定手机号成功输出
     */
    public static final String JHSDK_USER_PHONEBIND_SUCCESS = "jhsdk_user_phonebind_success";

    /**
     * jhsdk_user_changephone 点击更换绑定号
     */
    public static final String JHSDK_USER_CHANGEPHONE = "jhsdk_user_changephone";

    /**
     * jhsdk_user_changephone_success 更换绑定手机号成功输出
     */
    public static final String JHSDK_USER_CHANGEPHONE_SUCCESS = "jhsdk_user_changephone_success";

    /**
     * jhsdk_user_changekey 用户中心-点击修改密码
     */
    public static final String JHSDK_USER_CHANGEKEY = "jhsdk_user_changekey";

    /**
     * jhsdk_user_changekey_success 修改密码成功输出
     */
    public static final String JHSDK_USER_CHANGEKEY_SUCCESS = "jhsdk_user_changekey_success";

    /**
     * jhsdk_user_resetkey 点击重置密码
     */
    public static final String JHSDK_USER_RESETKEY = "jhsdk_user_resetkey";

    /**
     * jhsdk_user_resetkey_success 重置密码成功输出
     */
    public static final String JHSDK_USER_RESETKEY_SUCCESS = "jhsdk_user_resetkey_success";

    /**
     * jhsdk_user_certification 点击实名认证（细分手机验证码页、实名认证页）
     */
    public static final String JHSDK_USER_CERTIFICATION = "jhsdk_user_certification";

    /**
     * jhsdk_user_certification_success 认证成功输出
     */
    public static final String JHSDK_USER_CERTIFICATION_SUCCESS = "jhsdk_user_certification_success";

    /**
     * jhsdk_certification_open 点击主动、被动实名认证页输出
     */
    public static final String JHSDK_CERTIFICATION_OPEN = "jhsdk_certification_open";

    /**
     * jhsdk_certification_success 实名认证成功输出
     */
    public static final String JHSDK_CERTIFICATION_SUCCESS = "jhsdk_certification_success";

    /**
     * jhsdk_certification_skip 实名认证跳过
     */
    public static final String JHSDK_CERTIFICATION_SKIP = "jhsdk_certification_skip";

    /**
     * jhsdk_welfare_contact 游戏福利-点击续费充值
     */
    public static final String JHSDK_WELFARE_CONTACT = "jhsdk_welfare_contact";

    /**
     * jhsdk_welfare_wechat 游戏福利-点击更换绑定号
     */
    public static final String JHSDK_WELFARE_WECHAT = "jhsdk_welfare_wechat";

    /**
     * jhsdk_service_contact 客服福利-在线客服入口点击
     */
    public static final String JHSDK_SERVICE_CONTACT = "jhsdk_service_contact";

    /**
     * jhsdk_service_faq 客服福利-FAQ 入口点击
     */
    public static final String JHSDK_SERVICE_FAQ = "jhsdk_service_faq";

    /**
     * jhsdk_service_qq_click 客服福利-QQ 入口点击
     */
    public static final String JHSDK_SERVICE_QQ_CLICK = "jhsdk_service_qq_click";

    /**
     * jhsdk_service_email_click 客服福利-EMAIL 入口点击
     */
    public static final String JHSDK_SERVICE_EMAIL_CLICK = "jhsdk_service_email_click";

    /**
     * jhsdk_service_tel_click 客服福利-FACEBOOK 入口点击
     */
    public static final String JHSDK_SERVICE_TEL_CLICK = "jhsdk_service_tel_click";

    /**
     * jhsdk_phonebind_open 绑定手机号页面输出
     */
    public static final String JHSDK_PHONEBIND_OPEN = "jhsdk_phonebind_open";

    /**
     * jhsdk_phonebind_code 点击获取验证码
     */
    public static final String JHSDK_PHONEBIND_CODE = "jhsdk_phonebind_code";

    /**
     * jhsdk_phonebind_success 绑定手机号成功输出
     */
    public static final String JHSDK_PHONEBIND_SUCCESS = "jhsdk_phonebind_success";

    /**
     * jhsdk_privacy_agree 登录页-点击知道了
     */
    public static final String JHSDK_PRIVACY_AGREE = "jhsdk_privacy_agree";

    /**
     * jhsdk_privacy_refuse 登录页-点击不同意并退出游戏
     */
    public static final String JHSDK_PRIVACY_REFUSE = "jhsdk_privacy_refuse";

    /**
     * jhsdk_privacy_notice_open 点击《隐私政策》详情
     */
    public static final String JHSDK_PRIVACY_NOTICE_OPEN = "jhsdk_privacy_notice_open";

    /**
     * jhsdk_privacy_outline_open 点击《隐私政策》重点
     */
    public static final String JHSDK_PRIVACY_OUTLINE_OPEN = "jhsdk_privacy_outline_open";

    /**
     * jhsdk_update_pop_open 更新公告输出
     */
    public static final String JHSDK_UPDATE_POP_OPEN = "jhsdk_update_pop_open";

    /**
     * jhsdk_placate_pop_open 安抚公告输出
     */
    public static final String JHSDK_PLACATE_POP_OPEN = "jhsdk_placate_pop_open";

    /**
     * 每次登陆安抚提示输出，曝光触发
     */
    public static final String PLACATE_NOTICE_POP_OPEN = "placate_notice_pop_open";

    /**
     * 安抚客服输出，曝光触发
     */
    public static final String PLACATE_SERVICE_POP_OPEN = "placate_service_pop_open";

    /**
     * 安抚客服按钮点击
     */
    public static final String PLACATE_SERVICE_BUT_CLICK = "placate_service_but_click";

}
