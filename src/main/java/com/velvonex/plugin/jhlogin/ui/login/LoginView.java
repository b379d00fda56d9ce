/*
 * Success callbacks LoginPresenter calls for registration, phone login, account login and code
 * sending; loading and errors arrive through BaseView methods.
 */
package com.velvonex.plugin.jhlogin.ui.login;

import com.velvonex.base.bean.BaseBean;
import com.velvonex.plugin.jhlogin.base.BaseView;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;

public interface LoginView extends BaseView {
    //注册成功
    void registPhone(LoginBean baseBean);
    //登录手机
    void loginPhone(LoginBean baseBean);
    //登录账号
    void loginAccount(LoginBean baseBean);
    //发送验证码
    void sendCode(BaseBean baseBean);


}
