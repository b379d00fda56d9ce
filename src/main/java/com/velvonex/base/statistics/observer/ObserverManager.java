/*
 * Keeps one process-wide list of observers and passes each EventMessage to them in the order they
 * were added. The list is copy-on-write, so notifyObserver walks a snapshot: an observer added or
 * removed during a notify takes effect from the next message.
 */
package com.velvonex.base.statistics.observer;

import com.velvonex.base.statistics.interfaces.ObserverListener;
import com.velvonex.base.statistics.interfaces.SubjectListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The statistics subject: every message goes to each registered observer.
 */
public class ObserverManager implements SubjectListener {

    /**
     * volatile makes the double-checked lazy creation in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile ObserverManager mObserverManager;
    private final List<ObserverListener> mObservers = new CopyOnWriteArrayList<>();

    public static ObserverManager getInstance() {
        if (mObserverManager == null) {
            synchronized (ObserverManager.class) {
                if (mObserverManager == null) {
                    mObserverManager = new ObserverManager();
                }
            }
        }
        return mObserverManager;
    }

    @Override
    public void add(ObserverListener observer) {
        // The contains check uses the observer's equals, so adding the same listener twice leaves
        // one entry and one call per message.
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    @Override
    public void remove(ObserverListener observer) {
        mObservers.remove(observer);
    }

    @Override
    public void notifyObserver(EventMessage message) {
        for (ObserverListener observer : mObservers) {
            observer.observerUpData(message);
        }
    }
}
