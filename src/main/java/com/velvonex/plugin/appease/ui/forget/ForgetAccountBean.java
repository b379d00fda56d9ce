package com.velvonex.plugin.appease.ui.forget;

import com.velvonex.plugin.jhlogin.ui.floatwindow.customer.CustomerServiceBean;

/**
 * Answer of getCustomerService.
 */
public class ForgetAccountBean extends CustomerServiceBean {
}
