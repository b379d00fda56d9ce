package com.velvonex.plugin.jhlogin.commonbean;

/**
 * What a login screen reports: the server's authorize code, or that the user switched account.
 */
public class LoginInfoBean {

    private String authorizeCode;
    /**
     * False unless it is set, so only a switch sets it.
     */
    private boolean switchaccount;

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public void setAuthorizeCode(String authorizeCode) {
        this.authorizeCode = authorizeCode;
    }

    /**
     * The getter is named get, not is, so bean tools that expect isSwitchaccount won't find it.
     */
    public boolean getSwitchaccount() {
        return switchaccount;
    }

    public void setSwitchaccount(boolean switchaccount) {
        this.switchaccount = switchaccount;
    }
}
