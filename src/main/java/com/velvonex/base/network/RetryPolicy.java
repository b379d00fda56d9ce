package com.velvonex.base.network;

/**
 * Decides the timeout and the wait between attempts for one request. Each request gets its own
 * instance, because the policy keeps a count.
 */
public interface RetryPolicy {

    /**
     * 返回当前请求超时时间
     * @return
     */
    int getCurrentTimeout();

    /**
     * 返回当前重连次数
     * @return
     */
    int getCurrentRetryCount();

    /**
     * 记录一次重试，并在重试前等待
     * @throws RetryError 超过最大重试次数时抛出
     */
    void retry() throws RetryError;
}
