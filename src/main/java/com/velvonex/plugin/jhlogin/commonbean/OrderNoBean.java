/*
 * Gson model of the sdkOrder answer, whose only payload is content.velvonex_order_no, read through
 * getContent().getVelvonexOrderNo().
 */
package com.velvonex.plugin.jhlogin.commonbean;

import com.google.gson.annotations.SerializedName;
import com.velvonex.base.bean.BaseBean;

/**
 * Answer of sdkOrder.
 */
public class OrderNoBean extends BaseBean {

    /**
     * Null when the answer has no content key, so check it before calling getVelvonexOrderNo.
     */
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {

        @SerializedName("velvonex_order_no")
        private String velvonexOrderNo;

        public String getVelvonexOrderNo() {
            return velvonexOrderNo;
        }

        public void setVelvonexOrderNo(String velvonexOrderNo) {
            this.velvonexOrderNo = velvonexOrderNo;
        }
    }
}
