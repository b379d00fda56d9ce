/*
 * Stand-in for the host framework: the order it asks the plug-in to pay.
 */
package prj.chameleon.entity;

public class PayParam {

    public int realPayMoney;
    public String notifyUrl;
    public String orderId;
    public String serverId;
    public String productID;
    public String productName;
    public String roleName;
    public String roleId;
    public int productCount;
    public String payInfo;

    public int getRealPayMoney() {
        return realPayMoney;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getProductCount() {
        return productCount;
    }

    public String getPayInfo() {
        return payInfo;
    }
}
