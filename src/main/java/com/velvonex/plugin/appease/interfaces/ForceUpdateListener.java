/*
 * Single callback that receives an int code and a message string.
 */
package com.velvonex.plugin.appease.interfaces;

public interface ForceUpdateListener {

    void onFinished(int code, String msg);
}
