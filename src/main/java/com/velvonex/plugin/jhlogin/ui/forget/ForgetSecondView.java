/*
 * Callback through which the password-reset presenter delivers a successful server reply.
 */
package com.velvonex.plugin.jhlogin.ui.forget;

import com.velvonex.base.bean.BaseBean;
import com.velvonex.plugin.jhlogin.base.BaseView;

public interface ForgetSecondView extends BaseView {

    void forgetPassword(BaseBean baseBean);

}
