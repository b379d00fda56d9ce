/*
 * An observer implements this callback to receive EventMessage notifications; the message's what
 * field selects the action.
 */
package com.velvonex.base.statistics.interfaces;

import com.velvonex.base.statistics.observer.EventMessage;

public interface ObserverListener {

    void observerUpData(EventMessage message);
}
