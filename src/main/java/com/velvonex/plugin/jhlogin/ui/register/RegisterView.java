/*
 * Callbacks through which the register screen learns that a registration or a login has succeeded,
 * plus loginFailed, which carries an error code and its text.
 */
package com.velvonex.plugin.jhlogin.ui.register;

import com.velvonex.base.bean.BaseBean;
import com.velvonex.plugin.jhlogin.base.BaseView;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;

public interface RegisterView extends BaseView {

    void register(BaseBean baseBean);

    void loginFailed(String code, String data);

    void loginAccount(LoginBean loginBean);
}
