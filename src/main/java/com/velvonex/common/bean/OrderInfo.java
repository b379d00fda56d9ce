/*
 * A mutable order holder passed from the game to the channel and on to the plugins. The getters
 * for currency, money and order number carry a Cp prefix while their setters do not, so a subclass
 * can add setCpX setters that map onto the same fields. No field is checked: unset strings stay
 * null and numbers stay zero.
 */
package com.velvonex.common.bean;

/**
 * The order the game pays through ChannelApi.pay. The game sets money, currency and order number;
 * the channel reads them back as the cp values. paySuccess and payType carry the result to the
 * plugins.
 */
public class OrderInfo {

    private String currency;
    /**
     * money is an int, and nothing here converts or scales it.
     */
    private int money;
    private String orderNo;
    private String notifyUrl;
    private String payInfo;
    private String productId;
    private String productName;
    private int productCount;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * paySuccess has a setter but no getter in this class, so here it shows only through toString.
     */
    private boolean paySuccess;
    private String payType;
    /**
     * payUrl has a getter but no setter in this class, so it stays null unless a JSON mapper or
     * reflection fills it.
     */
    private String payUrl;
    /**
     * The m prefix is part of the field name, so a field-based JSON mapper such as Gson would use
     * the key mPayParams.
     */
    private String mPayParams;

    public String getCpCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getCpMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getCpOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setPaySuccess(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayUrl() {
        return payUrl;
    }

    /**
     * The channel's pay params (JSON text) that the server's order answer carries.
     */
    public void setmPayParams(String mPayParams) {
        this.mPayParams = mPayParams;
    }

    @Override
    public String toString() {
        // toString leaves out notifyUrl, payInfo, productCount, roleName, serverName, payUrl and
        // mPayParams, so logging an order does not print them.
        return "OrderInfo{" +
                "money=" + money +
                ", currency='" + currency + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", paySuccess=" + paySuccess +
                ", payType='" + payType + '\'' +
                '}';
    }
}
