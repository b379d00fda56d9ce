/*
 * Gson-mapped response bean that extends BaseBean and nests two inner classes, so that the JSON
 * path content.velvonex_params maps to two integer switch flags. The SerializedName annotations
 * bind the snake_case JSON keys to camelCase fields. The content field has no annotation, so it
 * binds by its own field name under Gson's naming policy.
 */
package com.velvonex.common.bean;

import com.google.gson.annotations.SerializedName;
import com.velvonex.base.bean.BaseBean;

public class SwitchBean extends BaseBean {
    private ContentEntity content;

    public class ContentEntity {
        @SerializedName("velvonex_params")
        private VelvonexParamsEntity velvonexParams;

        /**
         * Holds the two flags as ints; the shown code gives them no meaning beyond their stored
         * value.
         */
        public class VelvonexParamsEntity {
            public int getPrivacyPolicySwitch() {
                return privacyPolicySwitch;
            }

            public void setPrivacyPolicySwitch(int privacyPolicySwitch) {
                this.privacyPolicySwitch = privacyPolicySwitch;
            }

            @SerializedName("certification_switch")
            private int certificationSwitch;

            @SerializedName("privacy_policy_switch")
            private int privacyPolicySwitch;

            public void setCertificationSwitch(int certificationSwitch) {
                this.certificationSwitch = certificationSwitch;
            }

            /**
             * Returns the int field widened to double, so a stored 1 reads back as 1.0 and callers
             * comparing it get a double.
             */
            public double getCertificationSwitch() {
                return certificationSwitch;
            }
        }

        public void setVelvonexParams(VelvonexParamsEntity velvonexParams) {
            this.velvonexParams = velvonexParams;
        }

        public VelvonexParamsEntity getVelvonexParams() {
            return velvonexParams;
        }
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public ContentEntity getContent() {
        return content;
    }
}
