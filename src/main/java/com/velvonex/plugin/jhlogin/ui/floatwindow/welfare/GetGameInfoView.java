/*
 * Contract through which the presenter delivers parsed game information.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.welfare;

import com.velvonex.plugin.jhlogin.base.BaseView;

public interface GetGameInfoView  extends BaseView {
    void getGameInfo(GetGameInfoBean getGameInfoBean);
}
