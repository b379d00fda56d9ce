package com.velvonex.plugin.jhpay.config;

/**
 * Pay statusCode
 */
public class StatusCode {
    /**
     * success
     */
    public static final int SUCCESS = 1000;
    /**
     * failure
     */
    public static final int FAILURE = 1001;
}
