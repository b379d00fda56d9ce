package com.velvonex.plugin.jhlogin.commonbean;

import com.velvonex.plugin.jhlogin.ui.forget.ForgetBean;

/**
 * A phone and its SMS code.
 */
public class MobileBean extends ForgetBean {
}
