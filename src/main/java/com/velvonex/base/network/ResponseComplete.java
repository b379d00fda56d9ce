package com.velvonex.base.network;

import org.json.JSONObject;

/**
 * What the background part of a request hands to the UI thread.
 */
class ResponseComplete extends ResponseResult {

    /**
     * Package-private, so only the network package builds and reads it. This holds the parsed
     * body, with message beside it.
     */
    private JSONObject responseContent;
    private String message;

    public JSONObject getResponseContent() {
        return responseContent;
    }

    public void setResponseContent(JSONObject responseContent) {
        this.responseContent = responseContent;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
