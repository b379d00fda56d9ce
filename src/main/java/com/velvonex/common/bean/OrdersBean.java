package com.velvonex.common.bean;

/**
 * An order as the game fills it in (the older pay entry), and as the channel hands it to the pay
 * screen: the OrderInfo fields under their cp names, with the pay URL and the rate.
 */
public class OrdersBean extends OrderInfo {

    /**
     * payurl is a separate field from OrderInfo's payUrl; getPayUrl() still returns the inherited
     * one.
     */
    private String payurl;
    private String rate;

    /**
     * These cp setters write the inherited fields, so getCpCurrency, getCpMoney and getCpOrderNo
     * read back what they set.
     */
    public void setCpCurrency(String cpCurrency) {
        setCurrency(cpCurrency);
    }

    public void setCpMoney(int cpMoney) {
        setMoney(cpMoney);
    }

    public void setCpOrderNo(String cpOrderNo) {
        setOrderNo(cpOrderNo);
    }

    public String getPayurl() {
        return payurl;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
