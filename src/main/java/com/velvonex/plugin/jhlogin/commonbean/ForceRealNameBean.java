/*
 * Gson model of the getVelvonexParams answer: BaseBean's fields plus content, whose
 * velvonex_params object holds two integer flags. Readers walk getContent().getVelvonexParams()
 * and must null-check each level, because Gson leaves a field null when its key is missing.
 */
package com.velvonex.plugin.jhlogin.commonbean;

import com.google.gson.annotations.SerializedName;
import com.velvonex.base.bean.BaseBean;

/**
 * Answer of getVelvonexParams: whether real-name is required after login, and whether it may be skipped.
 */
public class ForceRealNameBean extends BaseBean {

    /**
     * Null until set or filled from a "content" key.
     */
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {

        @SerializedName("velvonex_params")
        private VelvonexParamsEntity velvonexParams;

        public VelvonexParamsEntity getVelvonexParams() {
            return velvonexParams;
        }

        public void setVelvonexParams(VelvonexParamsEntity velvonexParams) {
            this.velvonexParams = velvonexParams;
        }

        public static class VelvonexParamsEntity {

            /**
             * An int, so an absent key reads as 0, the same as a sent 0; this class gives the
             * values no further meaning.
             */
            @SerializedName("certification_register")
            private int certificationRegister;
            /**
             * Same default rule: a missing key and 0 cannot be told apart after parsing.
             */
            @SerializedName("force_certification")
            private int forceCertification;

            public int getCertificationRegister() {
                return certificationRegister;
            }

            public void setCertificationRegister(int certificationRegister) {
                this.certificationRegister = certificationRegister;
            }

            public int getForceCertification() {
                return forceCertification;
            }

            public void setForceCertification(int forceCertification) {
                this.forceCertification = forceCertification;
            }
        }
    }
}
