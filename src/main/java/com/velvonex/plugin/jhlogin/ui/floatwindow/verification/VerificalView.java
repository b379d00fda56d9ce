/*
 * Callbacks the verification presenter uses to hand server results back to the screen, one for
 * each request outcome, on top of BaseView's hooks.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.verification;

import com.velvonex.base.bean.BaseBean;
import com.velvonex.plugin.jhlogin.base.BaseView;

public interface VerificalView extends BaseView{

    /**
     * 下发验证码
     */
    void getCode(BaseBean baseBean);

    /**
     * 替换手机验证
     */
    void getVerifyCode(BaseBean baseBean);

    /**
     *解绑成功
     */
    void getUnBindPhone(BaseBean baseBean);
}
