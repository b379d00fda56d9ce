/*
 * Turns an integer statistic code into a named click event and passes it to the shared
 * ObserverManager. Callers such as RemindActivity create an instance and call analysisType with
 * one of the constants below. For many codes analysisType asks isFirstLogin, which reads the
 * stored isfirst_login preference, whether to send the first-time or the repeat name of the event.
 * Several constants share a value, so the switch holds one case per value and every name with that
 * value reaches the same branch. A code that matches no case sends nothing.
 */
package com.velvonex.plugin.jhlogin.utils;

import static com.velvonex.base.config.AppConfig.StatusCode.ON_CLICK;

import com.velvonex.base.statistics.observer.EventMessage;
import com.velvonex.base.statistics.observer.ObserverManager;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.jhlogin.config.AppConfig;

/**
 * Maps numeric statistic codes to named events and sends each event through ObserverManager with
 * type ON_CLICK.
 */
public class AnalysisUtils {

    /**
     * 打开账号登录首次
     */
    public static final int FIRST_ACCOUNT_LOGIN_OPEN = 108;//打开账号登录页面次数
    /**
     * 打开手机登录还是第一次
     */
    public static final int FIRST_PHONE_OPEN = 109;//打开手机号登录次数
    /**
     * 账号登录首次成功
     */
    public static final int FIRST_ACCOUNT_LOGIN_SUCCESS = 104;//账号登录成功
    /**
     * 手机登录首次成功
     */
    public static final int FIRST_PHONE_SUCCESS = 103;//手机登录成功次数
    /**
     * 快速登录失败
     */
    public static final int FIRST_FAST_FAIL = 102;//快速登录失败次数
    /**
     * 游客登录首次进行快速登录时间
     */
    public static final int FIRST_FAST = 120;//快速登录首次次数
    /**
     * 游客登录进行账号登录首次
     */
    public static final int FIRST_ACCOUNT = 121;//账号登录首次次数
    /**
     * 游客登录进行手机号登录的首次
     */
    public static final int FIRST_PHONE = 122;//手机号登录首次次数
    /**
     * 游客登录账号登录首次登录页面点击（账号/手机注册）的人数统计
     */
    public static final int FIRST_ACCOUNT_LOGIN_IN = 107;//注册登录页面登陆按钮点击次数
    /**
     * 游客登录账号登录首次登录页面点击（账号/手机注册）的人数统计
     */
    public static final int SECOND_ACCOUNT_LOGIN_IN = 107;//注册登录页面登陆按钮点击次数
    /**
     * 游客登录账号登录首次登录页面点击（账号/手机注册）的人数统计
     */
    public static final int FIRST_ACCOUNT_REGISTER_IN = 124;//注册登录页面登陆按钮点击次数
    /**
     * 游客登录账号登录首次登录页面点击（账号/手机注册）的人数统计
     */
    public static final int SECOND_ACCOUNT_REGISTER_IN = 124;//注册登录页面登陆按钮点击次数
    /**
     * 账号注册首次
     */
    public static final int FIRST_ACCOUNT_REGISTER_SUCCESS = 125;//注册成功次数
    /**
     * 账号注册再次
     */
    public static final int SECOND_ACCOUNT_REGISTER_SUCCESS = 125;//注册成功次数
    /**
     * 点击打开账号注册页面次数
     */
    public static final int FIRST_ACCOUNT_REGISTER_OPEN = 123;//打开账号注册页面次数
    /**
     * 再次点击打开账号注册页面次数
     */
    public static final int SECOND_ACCOUNT_REGISTER_OPEN = 123;//打开账号注册页面次数
    /**
     * 点击打开账号登录页面次数
     */
    public static final int SECOND_ACCOUNT_LOGIN_OPEN = 108;//打开账号登录页面次数

    /**
     * 重复注册次数
     */
    public static final int SECOND_ACCOUNT_REGISTER_REPEAT = 147;//重复注册次数
    /**
     * Shares 147 with SECOND_ACCOUNT_REGISTER_REPEAT, so either name lands in the single case for
     * that value, where isFirstLogin picks the first or second repeat-registration event.
     */
    public static final int FIRST_ACCOUNT_REGISTER_REPEAT = 147;//重复注册次数
    /**
     * 打开验证码登录页面次数
     */
    public static final int FIRST_PHONE_CODE = 100;//打开验证码登录页面次数
    /**
     * Shares 100 with FIRST_PHONE_CODE; only FIRST_PHONE_CODE is a case label because a value may
     * appear once, and isFirstLogin picks the event for both names.
     */
    public static final int SECOND_PHONE_CODE = 100;//打开验证码登录页面次数
    /**
     * 快速登录返回手机登录次数
     */
    public static final int FIRST_FAST_SWITCH = 105;//快速登录切换次数
    /**
     * 切换账号登录
     */
    public static final int FIRST_ACCOUNT_SWITCH = 110;//账号切账号
    /**
     * 切换手机号登录
     */
    public static final int FIRST_PHONE_SWITCH = 127;//账号切换手机次数
    /**
     * 用户中心实名认证首次
     */
    public static final int USER_CERTIFICATION = 128;//实名认证次数
    /**
     * 用户中心实名认证成功
     */
    public static final int USER_SUCCESS = 129;//实名认证成功次数
    /**
     * 浏览器打开次数
     */
    public static final int CERTIFICATION_OPEN = 111;//实名认证次数
    /**
     * 浏览器认证成功次数
     */
    public static final int CERTIFICATION_SUCCESS = 112;//实名认证成功次数
    /**
     * 用户中心换绑手机-原手机被使用
     */
    public static final int USER_CHANGEPHONE = 130;//已经绑定的手机号
    /**
     * 用户中心绑定手机
     */
    public static final int USER_PHONEBIND = 131;//未绑定的手机号
    /**
     * 用户中心换绑手机成功数
     */
    public static final int USER_CHANGEPHONE_SUCCESS = 133;//换绑手机成功数
    /**
     * 用户中心绑定手机成功数
     */
    public static final int USER_PHONEBIND_SUCCESS = 132;//绑定手机成功数
    /**
     * 绑定页绑定次数
     */
    public static final int PHONEBIND_OPEN = 113;//绑定手机提交按钮点击次数
    /**
     * 绑定页绑定成功
     */
    public static final int PHONEBIND_SUCCESS = 114;//手机绑定成功数
    /**
     * 绑定页获取验证码成功次数
     */
    public static final int PHONEBIND_CODE = 115;//获取验证码成功次数
    /**
     * 用户中心修改密码
     */
    public static final int USER_CHANGEKEY = 134;//修改密码页面提交按钮次数
    /**
     * 用户中心重置密码
     */
    public static final int USER_RESETKEY = 135;//重置密码页面提交按钮次数
    /**
     * 用户中心修改密码成功数
     */
    public static final int USER_CHANGEKEY_SUCCESS = 136;//修改密码成功数
    /**
     * 用户中心重置密码成功数
     */
    public static final int USER_RESETKEY_SUCCESS = 137;//重置密码成功数
    /**
     * 客服页面，点击拨打次数
     */
    public static final int SERVICE_CONTACT = 138;//在线客服中提交问题点击次数

    /**
     * 客服页面中，点击QQ联系客服次数
     */
    public static final int SERVICE_QQ_CLICK = 139;//点击QQ联系客服次数
    /**
     * 客服页面中，点击电话联系客服次数
     */
    public static final int SERVICE_TEL_CLICK = 140;//点击电话联系客服次数
    /**
     * 客服页面中，点击邮箱联系客服次数
     */
    public static final int SERVICE_EMAIL_CLICK = 141;//点击邮箱联系客服次数
    /**
     * 常见问题打开次数
     */
    public static final int SERVICE_FAQ = 143;
    /**
     * 快速登录截图次数
     */
    public static final int FIRST_FAST_SCREENSHOT = 146;
    /**
     * 我的帐号打开
     */
    public static final int USER_ACCOUNT = 142;//点击btn用户中心的次数
    /**
     * 福利界面返回次数
     */
    public static final int WELFARE_CONTACT = 144;
    /**
     * 福利界面复制微信次数
     */
    public static final int WELFARE_WECHAT = 145;
    /**
     * Equal to SECOND_AUTO (149), so it is handled by the SECOND_AUTO case and sends the same
     * auto-login event, with no first/second split.
     */
    public static final int FIRST_SECOND_AUTO = 149;//自动登录次数
    /**
     * 悬浮球打开次数
     */
    public static final int BALL_OPEN = 148;//悬浮球打开成功的次数
    /**
     * The floating-ball button codes 151 to 153 each map to their own event, with no check of
     * login history.
     */
    public static final int BALL_USER = 151;//点击btn用户中心的次数
    public static final int BALL_SERVICE = 152;//点击btn缺陷报备的次数
    public static final int BALL_WELFARE = 153;//点击btn福利界面的次数
    /**
     * Matches FIRST_SECOND_AUTO; both names reach the same case in analysisType.
     */
    public static final int SECOND_AUTO= 149;//自动登录次数
    /**
     * 自动登录成功次数
     */
    public static final int SECOND_AUTO_SUCCESS= 150;//成功的次数
    /**
     * Code 101 is what RemindActivity sends when its chance option is tapped; its case sends one
     * fixed event.
     */
    public static final int SECOND_AUTO_SWITCH= 101;//账号一键切换的次数
    /**
     * 实名认证跳过
     */
    public static final int CERTIFICATION_SKIP= 154;//实名认证跳过
    /**
     * 游客时长提醒次数
     */
    public static final int FIRST_FAST_TIME_NOTICE= 155;//游客时长提醒
    /**
     * 未实名制提醒
     */
    public static final int FIRST_FAST_PAY_NOTICE= 156;//未实名制提醒
    /**
     * 快速登录更新提醒
     */
    public static final int FIRST_FAST_UPDATE= 157;//快速登录更新提醒
    /**
     * 快速登录删除账号提醒
     */
    public static final int FIRST_FAST_UPDATE_SUCCESS= 158;//快速登录删除账号提醒

    /**
     * Turns the stored isfirst_login value into a string with String.valueOf, with "" passed as
     * the fallback argument, and treats an empty result per StrUtil.isEmpty as first login. This
     * class only reads the key, so the answer changes only when other code writes it. Every call
     * reads the preference again, so an answer is never cached between events.
     */
    private boolean isFirstLogin() {
      return StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference("isfirst_login", "")));
    }


    /**
     * Each branch builds a new EventMessage of type ON_CLICK that carries an event name, then
     * hands it to ObserverManager.getInstance().notifyObserver. Nothing is returned and the class
     * keeps no fields, so one instance can serve any number of calls. The order of cases has no
     * effect, since a switch jumps straight to the matching value.
     */
    public void analysisType(int type){
        // Case labels must be distinct compile-time constants, so value-sharing pairs appear only
        // once. The AppConfig.Constants codes mixed in below must also differ from every code in
        // this class, or the switch would not compile.
        switch (type){
            // Example: while isfirst_login is empty, a call with 100 sends jhsdk_first_phone_code;
            // once it holds a non-empty value, the same call sends jhsdk_second_phone_code.
            case FIRST_PHONE_CODE:
                if(isFirstLogin()) {
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_phone_code"));
                }else{
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_second_phone_code"));
                }
                break;
            // The code RemindActivity's chance option sends; one event, no first/second split.
            case SECOND_AUTO_SWITCH:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_second_auto_switch"));
                break;
            case FIRST_FAST_FAIL:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_fast_success"));
                break;
            // Codes 103 and 104 depend on login history in the same way: isFirstLogin decides
            // between the first and second success event for phone and account login.
            case FIRST_PHONE_SUCCESS:
                if(isFirstLogin()) {
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_phone_success"));
                }else{
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_second_phone_success"));
                }
                break;
            case FIRST_ACCOUNT_LOGIN_SUCCESS:
                if(isFirstLogin()) {
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_account_login_success"));
                }else{
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_second_account_login_success"));
                }
                break;
            case FIRST_FAST_SWITCH:
            // FAST_SWITCH shares the fast-switch event with FIRST_FAST_SWITCH.
            case AppConfig.Constants.FAST_SWITCH:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_fast_switch"));
                break;
            // Sends the phone-entry event, first or second variant.
            case AppConfig.Constants.PHONE_IN:
                if(isFirstLogin()) {
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_phone_in"));
                }else{
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_second_phone_in"));
                }
                break;
            // Value 107 covers both FIRST_ACCOUNT_LOGIN_IN and SECOND_ACCOUNT_LOGIN_IN; the event
            // variant comes from isFirstLogin, not from which name the caller used.
            case FIRST_ACCOUNT_LOGIN_IN:
                if(isFirstLogin()) {
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_account_login_in"));
                }else{
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_second_account_login_in"));
                }
                break;
            // Likewise 108 serves FIRST_ACCOUNT_LOGIN_OPEN and SECOND_ACCOUNT_LOGIN_OPEN, and
            // isFirstLogin picks the event.
            case FIRST_ACCOUNT_LOGIN_OPEN:
                if(isFirstLogin()) {
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_account_login_open"));
                }else{
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_second_account_login_open"));
                }
                break;
            case FIRST_PHONE_OPEN:
                if(isFirstLogin()) {
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_phone_open"));
                }else{
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_second_phone_open"));
                }
                break;
            // From here through PHONEBIND_CODE (110 to 115), each code sends one fixed event
            // whatever the login history.
            case FIRST_ACCOUNT_SWITCH:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_account_switch"));
                break;
            case CERTIFICATION_OPEN:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_certification_open"));
                break;
            case CERTIFICATION_SUCCESS:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_certification_success"));
                break;
            case PHONEBIND_OPEN:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_phonebind_open"));
                break;
            case PHONEBIND_SUCCESS:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_phonebind_success"));
                break;
            case PHONEBIND_CODE:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_phonebind_code"));
                break;
            // The forgot-password codes and FIRST_OPEN come from AppConfig.Constants; each maps to
            // one fixed event with no first/second split.
            case AppConfig.Constants.FORGET_PASSWORD_OPEN:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_forgetpw_open"));
                break;
            case AppConfig.Constants.FORGET_PASSWORD_NO_BIND_OPEN:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_forgetpw_nobind_open"));
                break;
            case AppConfig.Constants.FORGET_PASSWORD_SUCCESS:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_forgetpw_success"));
                break;
            case AppConfig.Constants.FIRST_OPEN:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_open"));
                break;
            // Codes 120 to 122 always send their first-time event names and never call
            // isFirstLogin.
            case FIRST_FAST:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_fast"));
                break;
            case FIRST_ACCOUNT:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_account"));
                break;
            case FIRST_PHONE:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_phone"));
                break;
            // Values 123, 124 and 125 each stand for a FIRST_ and a SECOND_ name. The case is
            // written with the FIRST_ name, but isFirstLogin still chooses the event, so a caller
            // passing the SECOND_ name may get the first-time event.
            case FIRST_ACCOUNT_REGISTER_OPEN:
                if(isFirstLogin()) {
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_account_register_open"));
                }else{
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_second_account_register_open"));
                }
                break;
            case FIRST_ACCOUNT_REGISTER_IN:
                if(isFirstLogin()) {
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_account_register_in"));
                }else{
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_second_account_register_in"));
                }
                break;
            case FIRST_ACCOUNT_REGISTER_SUCCESS:
                if(isFirstLogin()) {
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_account_register_success"));
                }else{
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_second_account_register_success"));
                }
                break;
            // Sends only on first login; once isfirst_login holds a value, code 127 reaches break
            // with no event at all.
            case FIRST_PHONE_SWITCH:
                if(isFirstLogin()) {
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_phone_switch"));
                }
                break;
            // User-centre codes 128 to 137 each send their own fixed event; certification, phone
            // binding and password changes are not split by login history.
            case USER_CERTIFICATION:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_user_certification"));
                break;
            case USER_SUCCESS:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_user_certification_success"));
                break;
            case USER_CHANGEPHONE:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_user_changephone"));
                break;
            case USER_PHONEBIND:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_user_phonebind"));
                break;
            case USER_PHONEBIND_SUCCESS:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_user_phonebind_success"));
                break;
            case USER_CHANGEPHONE_SUCCESS:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_user_changephone_success"));
                break;
            case USER_CHANGEKEY:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_user_changekey"));
                break;
            case USER_RESETKEY:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_user_resetkey"));
                break;
            case USER_CHANGEKEY_SUCCESS:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_user_changekey_success"));
                break;
            case USER_RESETKEY_SUCCESS:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_user_resetkey_success"));
                break;
            // Customer-service codes 138 to 141 and 143 each map to one fixed event and never call
            // isFirstLogin.
            case SERVICE_CONTACT:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_service_contact"));
                break;
            case SERVICE_QQ_CLICK:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_service_qq_click"));
                break;
            case SERVICE_TEL_CLICK:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_service_tel_click"));
                break;
            case SERVICE_EMAIL_CLICK:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_service_email_click"));
                break;
            case USER_ACCOUNT:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_user_account"));
                break;
            case SERVICE_FAQ:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_service_faq"));
                break;
            case WELFARE_CONTACT:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_welfare_contact"));
                break;
            case WELFARE_WECHAT:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_welfare_wechat"));
                break;
            // Codes 146 and 142 to 145 share this one-to-one pattern: one code, one event, no
            // branching.
            case FIRST_FAST_SCREENSHOT:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_fast_screenshot"));
                break;
            // Written with the SECOND_ label, yet a first-login call still sends the first
            // variant; FIRST_ACCOUNT_REGISTER_REPEAT reaches this same branch.
            case SECOND_ACCOUNT_REGISTER_REPEAT:
                if(isFirstLogin()) {
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_account_register_repeat"));
                }else{
                    ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_second_account_register_repeat"));
                }
                break;
            case BALL_OPEN:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_ball_open"));
                break;
            // Also reached by FIRST_SECOND_AUTO, which holds the same value 149.
            case SECOND_AUTO:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_second_auto"));
                break;
            case SECOND_AUTO_SUCCESS:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_second_auto_success"));
                break;
            case BALL_USER:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_ball_user"));
                break;
            case BALL_SERVICE:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_ball_service"));
                break;
            case BALL_WELFARE:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_ball_welfare"));
                break;
            // The codes from 154 on each send one fixed event. RemindActivity.initView sends 155
            // for the play-time prompt and 156 for the payment prompt.
            case CERTIFICATION_SKIP:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_certification_skip"));
                break;
            case FIRST_FAST_TIME_NOTICE:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_fast_time_notice"));
                break;
            case FIRST_FAST_PAY_NOTICE:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_fast_pay_notice"));
                break;
            case FIRST_FAST_UPDATE:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_fast_update"));
                break;
            case FIRST_FAST_UPDATE_SUCCESS:
                ObserverManager.getInstance().notifyObserver(new EventMessage<>(ON_CLICK, "jhsdk_first_fast_update_success"));
                break;
            // Any other int ends here: no event is sent, no error is raised and the caller gets no
            // signal.
            default:
                break;
        }
    }
}
