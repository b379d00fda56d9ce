/*
 * Gson model of the getUserInfo answer: content.user carries the profile of the account. Flags
 * such as is_certification, reg_type and is_bind_phone are ints, while age and reg_time stay
 * strings exactly as received. Every nested level is null when its key is missing.
 */
package com.velvonex.plugin.jhlogin.commonbean;

import com.google.gson.annotations.SerializedName;
import com.velvonex.base.bean.BaseBean;

/**
 * Answer of getUserInfo.
 */
public class UserInfoBean extends BaseBean {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {

        /**
         * Null when the answer has no "user" key; check it before reading any profile field.
         */
        private UserEntity user;

        public UserEntity getUser() {
            return user;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public static class UserEntity {

            /**
             * Kept as a String, so no number parsing happens here; a missing key leaves null.
             */
            private String age;
            /**
             * An int flag: a missing key and a sent 0 both read as 0, so the two cannot be told
             * apart after parsing.
             */
            @SerializedName("is_certification")
            private int isCertification;
            /**
             * Stored as received; its format is neither checked nor parsed here.
             */
            @SerializedName("reg_time")
            private String regTime;
            @SerializedName("reg_type")
            private int regType;
            @SerializedName("mobile_phone")
            private String mobilePhone;
            @SerializedName("user_name")
            private String userName;
            /**
             * Same int rule as is_certification: an absent key reads as 0.
             */
            @SerializedName("is_bind_phone")
            private int isBindPhone;

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public int getIsCertification() {
                return isCertification;
            }

            public void setIsCertification(int isCertification) {
                this.isCertification = isCertification;
            }

            public String getRegTime() {
                return regTime;
            }

            public void setRegTime(String regTime) {
                this.regTime = regTime;
            }

            public int getRegType() {
                return regType;
            }

            public void setRegType(int regType) {
                this.regType = regType;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public void setMobilePhone(String mobilePhone) {
                this.mobilePhone = mobilePhone;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getIsBindPhone() {
                return isBindPhone;
            }

            public void setIsBindPhone(int isBindPhone) {
                this.isBindPhone = isBindPhone;
            }
        }
    }
}
