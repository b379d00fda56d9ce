/*
 * Process-wide static slot for an init listener; volatile makes updates visible across threads.
 */
package com.velvonex.common.interfaces;

public class Delegate {
    public static volatile InitBackListener mInitBackListener;

}
