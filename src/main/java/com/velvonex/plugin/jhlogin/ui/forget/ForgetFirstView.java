/*
 * Callbacks the forget-password presenter calls after a successful code send or code verification
 * (server ret 1).
 */
package com.velvonex.plugin.jhlogin.ui.forget;

import com.velvonex.base.bean.BaseBean;
import com.velvonex.plugin.jhlogin.base.BaseView;

public interface ForgetFirstView extends BaseView {

    void sendCode(BaseBean baseBean);

    void verifyCode(BaseBean baseBean);
}
