/*
 * Gson model of the quickGame answer: content.velvonex_user holds the generated user name and
 * password. Callers walk getContent().getVelvonexUser() and null-check each level, because a
 * missing key leaves its field null. The inner pair has the same keys as JHUserBean but is a
 * separate type, so neither can be assigned to the other.
 */
package com.velvonex.plugin.jhlogin.ui.log;

import com.google.gson.annotations.SerializedName;
import com.velvonex.base.bean.BaseBean;

/**
 * Answer of quickGame: the guest account made for this device.
 */
public class QuickRegisterBean extends BaseBean {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {

        /**
         * Maps the velvonex_user key onto this field.
         */
        @SerializedName("velvonex_user")
        private VelvonexUserEntity velvonexUser;

        public VelvonexUserEntity getVelvonexUser() {
            return velvonexUser;
        }

        public void setVelvonexUser(VelvonexUserEntity velvonexUser) {
            this.velvonexUser = velvonexUser;
        }

        public static class VelvonexUserEntity {

            @SerializedName("user_name")
            private String userName;
            private String password;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }
        }
    }
}
