/*
 * Gson model of the paymentOrder answer, nested three levels deep: content, then pay_params, then
 * pay_url. The URL is reached by getContent().getPayParams().getPayUrl(), and each step returns
 * null when its JSON key is absent, so callers check every level.
 */
package com.velvonex.plugin.jhlogin.commonbean;

import com.google.gson.annotations.SerializedName;
import com.velvonex.base.bean.BaseBean;

/**
 * Answer of paymentOrder: the pay URL.
 */
public class PayBean extends BaseBean {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {

        @SerializedName("pay_params")
        private PayParamsEntity payParams;

        public PayParamsEntity getPayParams() {
            return payParams;
        }

        public void setPayParams(PayParamsEntity payParams) {
            this.payParams = payParams;
        }

        public static class PayParamsEntity {

            /**
             * Maps the snake_case key pay_url onto this field.
             */
            @SerializedName("pay_url")
            private String payUrl;

            public String getPayUrl() {
                return payUrl;
            }

            public void setPayUrl(String payUrl) {
                this.payUrl = payUrl;
            }
        }
    }
}
