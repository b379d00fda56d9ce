/*
 * Contract for a notifier that registers and removes ObserverListener instances and passes an
 * EventMessage to them through notifyObserver.
 */
package com.velvonex.base.statistics.interfaces;

import com.velvonex.base.statistics.observer.EventMessage;

public interface SubjectListener {

    void add(ObserverListener observer);

    void remove(ObserverListener observer);

    void notifyObserver(EventMessage message);
}
