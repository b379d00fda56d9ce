/*
 * Describes one order from the game: amount and currency, order number, notify URL, and nested
 * server, product and role records. Gson reads and writes it through the snake_case names in the
 * annotations. Every nested type is a static class that also implements Serializable, so the whole
 * graph can go through Java serialization without an enclosing instance being written.
 */
package com.velvonex.base.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CpOrderBean implements Serializable {

    /**
     * Kept as an int but returned by getCpMoney as a double, so a stored 600 reads back as 600.0.
     * The setter accepts only whole numbers.
     */
    @SerializedName("cp_money")
    private int cpMoney;
    @SerializedName("cp_currency")
    private String cpCurrency;
    /**
     * These three fields have no SerializedName, so their JSON keys are the field names server,
     * product and role.
     */
    private ServerEntity server;
    private ProductEntity product;
    private RoleEntity role;
    @SerializedName("notify_url")
    private String notifyUrl;
    @SerializedName("cp_order_no")
    private String cpOrderNo;

    public void setCpMoney(int cpMoney) {
        this.cpMoney = cpMoney;
    }

    public void setCpCurrency(String cpCurrency) {
        this.cpCurrency = cpCurrency;
    }

    public void setServer(ServerEntity server) {
        this.server = server;
    }

    public void setProduct(ProductEntity product) {
        this.product = product;
    }

    public void setRole(RoleEntity role) {
        this.role = role;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setCpOrderNo(String cpOrderNo) {
        this.cpOrderNo = cpOrderNo;
    }

    /**
     * Widening an int to a double is exact for every int value, so no rounding happens here.
     */
    public double getCpMoney() {
        return cpMoney;
    }

    public String getCpCurrency() {
        return cpCurrency;
    }

    public ServerEntity getServer() {
        return server;
    }

    public ProductEntity getProduct() {
        return product;
    }

    public RoleEntity getRole() {
        return role;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    /**
     * Static, so it can be built with new CpOrderBean.ServerEntity() and serialized without a
     * CpOrderBean.
     */
    public static class ServerEntity implements Serializable{

        @SerializedName("server_name")
        private String serverName;
        @SerializedName("server_id")
        private String serverId;

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        public void setServerId(String serverId) {
            this.serverId = serverId;
        }

        public String getServerName() {
            return serverName;
        }

        public String getServerId() {
            return serverId;
        }
    }

    public static class ProductEntity implements Serializable{

        @SerializedName("product_id")
        private String productId;
        @SerializedName("product_name")
        private String productName;
        /**
         * Since this is a primitive int, it stays 0 when never set or when the key is absent from
         * parsed JSON.
         */
        @SerializedName("product_count")
        private int productCount;

        public int getProductCount() {
            return productCount;
        }

        public void setProductCount(int productCount) {
            this.productCount = productCount;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }
    }

    /**
     * Mirrors ServerEntity: two string fields under role_name and role_id.
     */
    public static class RoleEntity implements Serializable{

        @SerializedName("role_name")
        private String roleName;
        @SerializedName("role_id")
        private String roleId;

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getRoleId() {
            return roleId;
        }
    }
}
