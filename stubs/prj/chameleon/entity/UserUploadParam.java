/*
 * Stand-in for the host framework: the role data it uploads through the plug-in.
 */
package prj.chameleon.entity;

public class UserUploadParam {

    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String partyName;
    public String roleLevel;
    public String vipLevel;
    public String balance;
    public String roleCreateTime;
    public String roleUpdateTime;
    public int actionType;

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getBalance() {
        return balance;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getRoleUpdateTime() {
        return roleUpdateTime;
    }

    public int getActionType() {
        return actionType;
    }
}
