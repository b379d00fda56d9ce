/*
 * Plain holder of two strings; it has no annotations, so Gson uses jhGet and transStatus as the
 * JSON keys, and both start null.
 */
package com.velvonex.plugin.jhlogin.ui.pay;

/**
 * What the pay page passes to jhGetObject.
 */
public class JHGetBean {

    private String jhGet;
    private String transStatus;

    public String getJhGet() {
        return jhGet;
    }

    public void setJhGet(String jhGet) {
        this.jhGet = jhGet;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }
}
