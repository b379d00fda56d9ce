package com.velvonex.plugin.jhlogin.api;

import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.commonbean.UserInfoBean;
import com.velvonex.plugin.jhlogin.interfaces.JHCallBackListener;
import com.velvonex.plugin.jhlogin.ui.pay.OrderBean;

/**
 * The game's listeners for the login screens, the user info and the pay screen.
 */
public class Delegate {

    /**
     * volatile so a listener the game sets on one thread is seen by the screens on another. Each
     * is null until set.
     */
    public static volatile JHCallBackListener<LoginInfoBean> loginListener;
    public static volatile JHCallBackListener<UserInfoBean> userInfoListener;
    public static volatile JHCallBackListener<OrderBean> payListener;
}
