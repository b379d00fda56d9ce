/*
 * Screen callbacks the presenter invokes. certification is called after a ret of 1 from the
 * certification request, and getUserInfo after a ret of 1 from the user-info request.
 */
package com.velvonex.plugin.jhlogin.ui.authentication;

import com.velvonex.base.bean.BaseBean;
import com.velvonex.plugin.jhlogin.base.BaseView;
import com.velvonex.plugin.jhlogin.commonbean.UserInfoBean;

public interface AuthenticationView extends BaseView {

    void certification(BaseBean baseBean);

    /**
     * 获取用户信息
     */
    void getUserInfo(UserInfoBean userInfoBean);

}
