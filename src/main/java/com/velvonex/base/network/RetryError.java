package com.velvonex.base.network;

/**
 * 重试次数超过设置的值，则抛此异常
 */

public class RetryError extends Exception {
}
