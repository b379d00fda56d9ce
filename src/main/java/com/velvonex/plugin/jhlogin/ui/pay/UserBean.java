package com.velvonex.plugin.jhlogin.ui.pay;

/**
 * The "user" of a request: user_id.
 */
public class UserBean extends com.velvonex.base.statistics.bean.UserBean {
}
