/*
 * Callbacks BindPresenter makes after a request returns ret 1, one for each request: bind, code
 * sent and change.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.bind;

import com.velvonex.base.bean.BaseBean;
import com.velvonex.plugin.jhlogin.base.BaseView;

public interface BindView extends BaseView {
    void bindPhone(BaseBean baseBean);

    void sendCode(BaseBean baseBean);

    void changePhone(BaseBean baseBean);
}
