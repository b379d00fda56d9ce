package com.velvonex.plugin.jhlogin.commonbean;

import com.velvonex.base.bean.UserBean;

/**
 * A login answer: content.velvonex_token.authorize_code, the shape of UserBean.
 */
public class LoginBean extends UserBean {
}
