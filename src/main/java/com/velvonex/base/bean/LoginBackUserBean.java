/*
 * Gson model of the server's answer to loginBack: BaseBean's ret and msg, plus a content object
 * holding an SDK token and the user it belongs to. The JSON keys velvonex_token, access_token,
 * refresh_token and user_id map onto camel-case fields through @SerializedName, while expire and
 * user match their field names directly. Each nested object is null when the answer leaves it out.
 */
package com.velvonex.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The login the game hands back through loginBack: its token and user.
 */
public class LoginBackUserBean extends BaseBean {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    /**
     * Groups the token and the user; either may be null if the server omits it.
     */
    public static class ContentEntity {

        @SerializedName("velvonex_token")
        private VelvonexTokenEntity velvonexToken;
        private UserEntity user;

        public VelvonexTokenEntity getVelvonexToken() {
            return velvonexToken;
        }

        public void setVelvonexToken(VelvonexTokenEntity velvonexToken) {
            this.velvonexToken = velvonexToken;
        }

        public UserEntity getUser() {
            return user;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        /**
         * The access and refresh tokens as the server sent them.
         */
        public static class VelvonexTokenEntity {

            @SerializedName("access_token")
            private String accessToken;
            /**
             * Kept as the raw string sent, with no parsing into a time or a duration.
             */
            private String expire;
            @SerializedName("refresh_token")
            private String refreshToken;

            public String getAccessToken() {
                return accessToken;
            }

            public void setAccessToken(String accessToken) {
                this.accessToken = accessToken;
            }

            public String getExpire() {
                return expire;
            }

            public void setExpire(String expire) {
                this.expire = expire;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }
        }

        /**
         * Only the user id is read from the user object; other keys are ignored by Gson.
         */
        public static class UserEntity {

            @SerializedName("user_id")
            private String userId;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}
