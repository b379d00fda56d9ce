package com.velvonex.base.network;

/**
 * What every request result carries: the request it answers and the HTTP status (-1 when no
 * response arrived).
 */
public class ResponseResult {

    private RequestContent requestContent;
    /**
     * The HTTP status, or -1 when no response arrived. As an int it reads 0 until set.
     */
    private int statusCode;

    public RequestContent getRequestContent() {
        return requestContent;
    }

    public void setRequestContent(RequestContent requestContent) {
        this.requestContent = requestContent;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
