/*
 * Declares one shared constant: the server base URL, which ends with a slash.
 */
package com.velvonex.base.url;

public class RequestUrl {
    public static final String BASE_URL = "https://sdk-server.example/";
}
