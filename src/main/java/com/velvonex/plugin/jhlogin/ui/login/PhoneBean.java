package com.velvonex.plugin.jhlogin.ui.login;

import com.velvonex.plugin.jhlogin.ui.forget.ForgetBean;

/**
 * A phone and its SMS code.
 */
public class PhoneBean extends ForgetBean {
}
