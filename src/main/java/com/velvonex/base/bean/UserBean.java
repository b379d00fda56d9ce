/*
 * Models a server reply as ret, msg and a content object, and the content carries an authorize
 * code inside velvonex_token. The nested types are non-static inner classes. So each one needs an
 * enclosing instance, and Java serialization of one also writes its enclosing objects.
 */
package com.velvonex.base.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserBean implements Serializable{

    /**
     * ret and msg have no SerializedName, so Gson uses the field names as keys. If the reply has
     * no ret, the field stays 0.
     */
    private int ret;
    private String msg;
    private ContentEntity content;

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * Because this class is not static, Java code builds it as userBean.new ContentEntity().
     */
    public class ContentEntity implements Serializable {

        @SerializedName("velvonex_token")
        private VelvonexTokenEntity velvonexToken;

        public void setVelvonexToken(VelvonexTokenEntity velvonexToken) {
            this.velvonexToken = velvonexToken;
        }

        public VelvonexTokenEntity getVelvonexToken() {
            return velvonexToken;
        }

        /**
         * Also inner, so each instance depends on a ContentEntity, which depends on a UserBean;
         * the authorize code sits three levels down under velvonex_token.
         */
        public class VelvonexTokenEntity implements Serializable {

            @SerializedName("authorize_code")
            private String authorizeCode;

            public void setAuthorizeCode(String authorizeCode) {
                this.authorizeCode = authorizeCode;
            }

            public String getAuthorizeCode() {
                return authorizeCode;
            }
        }
    }

}
