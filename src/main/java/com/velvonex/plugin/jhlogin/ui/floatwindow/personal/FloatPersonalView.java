/*
 * View contract that receives the parsed user profile for the personal panel.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.personal;

import com.velvonex.plugin.jhlogin.base.BaseView;
import com.velvonex.plugin.jhlogin.commonbean.UserInfoBean;

public interface FloatPersonalView extends BaseView {
    public void getUserInfo(UserInfoBean mUserInfoBean);
}
