/*
 * View contract that receives the parsed customer-service contact details.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.customer;

import com.velvonex.plugin.jhlogin.base.BaseView;

public interface CustomerServiceView extends BaseView {
    public void getCustomer(CustomerServiceBean mCustomerServiceBean);
}
