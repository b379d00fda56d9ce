/*
 * Carries the JSON parsed from the first line of a 200 response to CallBack.onSuccess, beside the
 * inherited request and status fields.
 */
package com.velvonex.base.network;

import org.json.JSONObject;

/**
 * Http请求成功的结果
 */

public class ResponseSuccess extends ResponseResult {

    private JSONObject responseContent;

    public JSONObject getResponseContent() {
        return responseContent;
    }

    public void setResponseContent(JSONObject responseContent) {
        this.responseContent = responseContent;
    }

}
