/*
 * Caps how many RequestTasks run at once. enqueue starts a task on a shared cached thread pool
 * while fewer than 64 are running, and otherwise parks it in a waiting queue. finished, called
 * when a task completes, frees its slot and starts waiting tasks in arrival order until the cap is
 * reached again. Both queues are touched only while this object's lock is held.
 */
package com.velvonex.base.network;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Dispatcher {
    /**
     * 最大并发请求数64个
     */
    private int maxRequests = 64;
    /**
     * 用于存放等待中的异步请求任务的队列，如果并发已经满了，则存入
     */
    private final Deque<RequestTask> readyAsyncCalls = new ArrayDeque<>();
    /**
     * 正在执行中的异步请求任务的队列
     */
    private final Deque<RequestTask> runningAsyncCalls = new ArrayDeque<>();
    /**
     * 新建可复用的线程池
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    private static final String TAG = "JHLOG-Dispatcher";

    synchronized void enqueue(RequestTask requestTask) {
        if (runningAsyncCalls.size() < maxRequests) {
            runningAsyncCalls.add(requestTask);
            requestTask.executeOnExecutor(executorService);
        } else {
            Log.d(TAG, "请求数目已经达到最大值，存入预备队列");
            readyAsyncCalls.add(requestTask);
        }
    }

    /**
     * Called only from finished with the lock held; it moves waiting tasks to the running set in
     * FIFO order.
     */
    private void promoteCalls() {
        if (runningAsyncCalls.size() >= maxRequests) return; // Already running max capacity.
        if (readyAsyncCalls.isEmpty()) return; // No ready calls to promote.

        for (Iterator<RequestTask> i = readyAsyncCalls.iterator(); i.hasNext(); ) {
            RequestTask call = i.next();

            if (!readyAsyncCalls.remove(call)) throw new AssertionError("Call wasn't in-flight!");
            runningAsyncCalls.add(call);
            Log.d(TAG, "requestTask从等待队列被调起：" + call);
            call.executeOnExecutor(executorService);

            if (runningAsyncCalls.size() >= maxRequests) return; // Reached max capacity.
        }
    }

    void finished(RequestTask call) {
        synchronized (this) {
            // A task missing from the running set means it was finished twice or was never started
            // through enqueue.
            if (!runningAsyncCalls.remove(call)) throw new AssertionError("Call wasn't in-flight!");
            promoteCalls();
        }
    }
}
