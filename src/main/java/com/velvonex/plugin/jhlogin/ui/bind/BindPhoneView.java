/*
 * Holds the callbacks BindPhonePresenter calls after a successful bind or a successful code send.
 */
package com.velvonex.plugin.jhlogin.ui.bind;

import com.velvonex.base.bean.BaseBean;
import com.velvonex.plugin.jhlogin.base.BaseView;

public interface BindPhoneView extends BaseView {

    void bindPhone(BaseBean baseBean);

    void sendCode(BaseBean baseBean);
}
