/*
 * Sends an HTTP request through the shared Requester. A caller sets the URL, the parameters and
 * the signing flag on HttpRequestBuilder. execute then packs them into a RequestContent, sends it,
 * and the outcome arrives through the CallBack.
 */
package com.velvonex.base;

import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.RequestContent;
import com.velvonex.base.network.Requester;

import java.util.Map;

public class HttpRequest {
    HttpRequest(HttpRequestBuilder mHttpRequestBuilder) {
    }

    public static class HttpRequestBuilder {
        /**
         * 请求参数
         */
        private Map<String, Object> mParams;
        /**
         * 请求的 URL 地址
         */
        private String mUrl;
        /**
         * 判断该请求是否需要签名，默认情况下是需要签名的
         */
        private boolean mIsRequireSign = true;

        public HttpRequestBuilder url(String url) {
            this.mUrl = url;
            return this;
        }

        /**
         * Signing stays on unless this is called with false.
         */
        public HttpRequestBuilder isRequireSign(boolean isRequireSign) {
            this.mIsRequireSign = isRequireSign;
            return this;
        }

        /**
         * Replaces any earlier map instead of merging with it; the given map is passed on to
         * RequestContent as it is.
         */
        public HttpRequestBuilder addParams(Map<String, Object> params) {
            this.mParams = params;
            return this;
        }


        /**
         * The request is sent before this returns, and the HttpRequest returned is created only
         * after sending.
         */
        public HttpRequest execute(CallBack callback) {
            RequestContent requestContent = new RequestContent.RequestContentBuilder()
                    .requestUrl(mUrl)
                    .addParams(mParams)
                    .setRequireSign(mIsRequireSign)
                    .build();
            Requester.getInstance().sendRequest(requestContent, callback);
            return new HttpRequest(this);
        }
    }
}
