/*
 * Entry point for sending requests: getInstance creates the single Requester together with its
 * Dispatcher. Each sendRequest wraps the content in a RequestTask and hands it to that Dispatcher,
 * which runs it now or queues it. getInstance must run before sendRequest, because both the task's
 * back-reference and the Dispatcher are set there.
 */
package com.velvonex.base.network;

public class Requester {

    /**
     * 多线程访问某个变量时，字段会标注为volatile，有如下作用：
     * 编译器不会把该字段优化放在寄存器里
     * 保证使用volatile编译器自动设置内存屏障(避免指令重排)，并禁止JVM重排指令
     */
    private static volatile Requester instance;

    //调度器  负责异步请求的执行
    private static volatile Dispatcher mDispatcher;

    public static synchronized Requester getInstance() {


        //第一重检查instance是否创建实例, 有则直接返回, 免去进入同步区域的开销
        if (instance == null) {

            //同步区域，保证只有一个线程进入创建
            synchronized (Requester.class) {

                //第二重检查instance是否已经创建实例, 再返回.
                //因为当一个线程发现需要进行初始化, 在还未进入同步区域时其他线程
                //抢先进入了同步区域并完成了实例初始化的工作, 这个时候需要对这种情况进行过滤
                if (instance == null) {

                    // Created in the same locked step as the instance, so any caller that gets a
                    // non-null instance from getInstance also has a Dispatcher.
                    instance = new Requester();

                    //给需要异步请求的RequestTask提供子线程支持
                    mDispatcher = new Dispatcher();
                }
            }
        }

        //返回该类当前实例
        return instance;
    }

    Dispatcher getDispatcher() {
        return mDispatcher;
    }

    public void sendRequest(RequestContent requestContent) {

        //创建RequestTask类的实例
        RequestTask task = new RequestTask(instance, requestContent);

        //通过dispatcher执行RequestTask
        getDispatcher().enqueue(task);
    }
    public void sendRequest(RequestContent requestContent, CallBack callBack) {

        //创建RequestTask类的实例
        RequestTask task = new RequestTask(instance, requestContent, callBack);

        //通过dispatcher执行RequestTask
        getDispatcher().enqueue(task);
    }
}
