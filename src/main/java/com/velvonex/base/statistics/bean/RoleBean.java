/*
 * Gson model of one player role for statistics: the role's id, level, name and type, and the
 * server's id and name. Each is a string mapped from a snake_case JSON key through
 * @SerializedName, so level and ids stay text rather than numbers.
 */
package com.velvonex.base.statistics.bean;

import com.google.gson.annotations.SerializedName;

public class RoleBean {

    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_level")
    private String roleLevel;
    @SerializedName("role_name")
    private String roleName;
    /**
     * role_type has no counterpart in the upload beans the examples fill, so it stays null unless
     * it is set directly.
     */
    @SerializedName("role_type")
    private String roleType;
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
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
}
