/*
 * Gson model of the getCustomerService answer: content holds three contact strings, qq, phone and
 * email, and each is null when its key is absent. getContent() is itself null when the answer has
 * no content.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.customer;

import com.velvonex.base.bean.BaseBean;

/**
 * Answer of getCustomerService.
 */
public class CustomerServiceBean extends BaseBean {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {

        /**
         * These key names match the field names, so no annotation is needed.
         */
        private String qq;
        private String phone;
        private String email;

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
