/*
 * Defines the success callbacks the presenter calls, one for each request; errors arrive through
 * BaseView.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.changepassword;

import com.velvonex.base.bean.BaseBean;
import com.velvonex.plugin.jhlogin.base.BaseView;

public interface ChangePassWordView extends BaseView {

    void changePassWord(BaseBean newBaseBean);

    void getCode(BaseBean newBaseBean);

    void resetPassWord(BaseBean newBaseBean);
}
