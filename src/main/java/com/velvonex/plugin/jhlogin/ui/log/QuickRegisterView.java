/*
 * View callbacks for quick play: regist receives the newly issued account, and login receives the
 * successful sign-in reply.
 */
package com.velvonex.plugin.jhlogin.ui.log;

import com.velvonex.plugin.jhlogin.base.BaseView;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;

public interface QuickRegisterView extends BaseView {

    void regist(QuickRegisterBean quickRegisterBean);

    void login(LoginBean loginBean);

}
