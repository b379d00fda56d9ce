package com.velvonex.base.bean;

/**
 * Response header every SDK server answer carries: ret 1 is success, otherwise msg says why.
 */
public class BaseBean {

    /**
     * An int defaults to 0 when the answer omits ret. Since only 1 is success, that counts as
     * failure.
     */
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
