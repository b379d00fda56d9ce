/*
 * Message passed to observers: what selects the action, and obj carries its payload, typed by T.
 */
package com.velvonex.base.statistics.observer;

/**
 * @Description Event 消息
 */

public class EventMessage<T> {

    public int what;
    public T obj;

    public EventMessage(){}

    public EventMessage(int what, T obj) {
        this.what = what;
        this.obj = obj;
    }
}
