/*
 * Carries one role record as strings plus an int action code, with a getter and setter for each
 * field. Levels, balance and both times are text, so their format is whatever the game passes, and
 * nothing here parses or checks them.
 */
package com.velvonex.common.bean;

/**
 * Role data the game uploads; actionType 1 enter game, 2 create role, 3 role update.
 */
public class UserUploadBean {

    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * partyName stays null unless it is set, and nothing here requires it.
     */
    private String partyName;
    private String roleLevel;
    private String vipLevel;
    private String balance;
    /**
     * roleCreateTime and roleUpdateTime are stored as given, with no conversion to a time type.
     */
    private String roleCreateTime;
    private String roleUpdateTime;
    /**
     * actionType defaults to 0 when never set, which matches none of the codes 1, 2 or 3 listed
     * above.
     */
    private int actionType;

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

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getRoleUpdateTime() {
        return roleUpdateTime;
    }

    public void setRoleUpdateTime(String roleUpdateTime) {
        this.roleUpdateTime = roleUpdateTime;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }
}
