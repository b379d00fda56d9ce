/*
 * Holds only the version string that Gson reads from that asset.
 */
package com.velvonex.base.bean;

/**
 * Asset mkt_agent_info.json.
 */
public class AgentBean {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
