/*
 * Counts retry attempts and blocks the calling thread before each retry; RequestTask calls retry
 * after a failed attempt and gives up once it throws RetryError. The timeout it reports stays at
 * the initial value because nothing changes it.
 */
package com.velvonex.base.network;

import android.util.Log;

class DelayRetryPolicy implements RetryPolicy {

    private static final String TAG = "JHLOG-DelayRetryPolicy";
    // 最初超时时间
    private static final int DEFAULT_TIMEOUT_MS = 30000;
    // 默认最大重试次数 1次
    private static final int DEFAULT_MAX_RETRIES = 1;
    // 重发次数乘以5000ms
    private static final int DEFAULT_BACKOFF_MULT = 5000;
    // 当前超时，初次为30000ms
    private int mCurrentTimeoutMs;
    // 当前重发次数
    private int mCurrentRetryCount;
    // 最大重试次数
    private final int mMaxNumRetries;
    // 重发次数乘以5000ms
    private final int mBackoffMultiplier;

    /**
     * 空参构造初始化
     */
    DelayRetryPolicy() {
        // Defaults are a 30000 ms timeout, one retry, and 5000 ms of wait per retry count.
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    /**
     * 带参构造初始化
     *
     * @param initialTimeoutMs  request超时时间默认30s
     * @param maxNumRetries     重连次数 默认1次
     * @param backoffMultiplier 重发次数乘以5000后的值（即重发时间x倍）
     */
    DelayRetryPolicy(int initialTimeoutMs, int maxNumRetries, int backoffMultiplier) {

        mCurrentTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    @Override
    public void retry() throws RetryError {

        // The count rises before the check, so with a maximum of 1 the first call passes (1 <= 1)
        // and the second throws (2 > 1).
        mCurrentRetryCount++;
        if (!hasAttemptRemaining()) {
            throw new RetryError();
        }

        Log.e(TAG, Thread.currentThread().getName() + " retry " + mCurrentRetryCount + " time");

        // The wait grows linearly: retry n sleeps n * 5000 ms, so the single default retry waits
        // 5000 ms.
        long millis = getCurrentRetryCount() * mBackoffMultiplier;
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Log.e(TAG, e.toString());
            // Restores the interrupt flag that sleep cleared, so the caller can still see it; the
            // retry then proceeds without the full wait.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 还有剩余重试次数时返回true，否则由retry抛RetryError异常结束该任务
     * @return true or false
     */
    private boolean hasAttemptRemaining() {
        return getCurrentRetryCount() <= mMaxNumRetries;
    }
}
