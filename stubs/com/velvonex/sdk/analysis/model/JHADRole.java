/*
 * Stand-in for the analytics SDK's role model.
 */
package com.velvonex.sdk.analysis.model;

public class JHADRole {

    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        return "role:" + roleId + "/" + roleName + "/" + roleLevel + "@" + serverId + "/" + serverName;
    }
}
