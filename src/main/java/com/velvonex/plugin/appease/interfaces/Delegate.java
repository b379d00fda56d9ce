/*
 * Holds one static, volatile CloseCallBackListener, which NoticeActivity notifies when its close
 * icon is tapped.
 */
package com.velvonex.plugin.appease.interfaces;

public class Delegate {
    public static volatile CloseCallBackListener mCloseCallBackListener;
}
