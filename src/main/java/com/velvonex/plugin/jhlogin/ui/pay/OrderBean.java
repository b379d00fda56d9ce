/*
 * Serializable bundle of one order's data: user, token, game order, server order number, pay
 * types, ratio and pay URL. PayActivity reads it from the "order" intent extra, returns it as Gson
 * JSON to the payment page, and copies its user, token, cp order and order-number parts into the
 * paymentOrder request. A second, new instance carrying only payurl and payType is what the pay
 * listener receives.
 */
package com.velvonex.plugin.jhlogin.ui.pay;

import com.velvonex.base.bean.CpOrderBean;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;

import java.io.Serializable;

public class OrderBean implements Serializable {
    /**
     * No field here has a SerializedName, so when PayActivity serializes the order the JSON keys
     * are the field names, such as jhOrderNoBean and payurl.
     */
    private JHOrderNoBean jhOrderNoBean;
    private String payurl;
    private String payType;
    /**
     * Filled in later by PayActivity.getPayType when the presenter's reply arrives, so it may be
     * null if the page asks for the order earlier.
     */
    private PayTypeBean payTypeBean;

    public VelvonexTokenBean getVelvonexTokenBean() {
        return velvonexTokenBean;
    }

    public void setVelvonexTokenBean(VelvonexTokenBean velvonexTokenBean) {
        this.velvonexTokenBean = velvonexTokenBean;
    }

    private VelvonexTokenBean velvonexTokenBean;

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    private String ratio;
    private UserBean userBean;

    public CpOrderBean getCpOrderBean() {
        return cpOrderBean;
    }

    public void setCpOrderBean(CpOrderBean cpOrderBean) {
        this.cpOrderBean = cpOrderBean;
    }

    private CpOrderBean cpOrderBean;

    public JHOrderNoBean getJhOrderNoBean() {
        return jhOrderNoBean;
    }

    public void setJhOrderNoBean(JHOrderNoBean jhOrderNoBean) {
        this.jhOrderNoBean = jhOrderNoBean;
    }

    public String getPayurl() {
        return payurl;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public PayTypeBean getPayTypeBean() {
        return payTypeBean;
    }

    public void setPayTypeBean(PayTypeBean payTypeBean) {
        this.payTypeBean = payTypeBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }
}
