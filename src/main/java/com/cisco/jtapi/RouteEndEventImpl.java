/*
 * Route session event that adds only a fixed toString text to the session held by its base.
 */
package com.cisco.jtapi;

import javax.telephony.callcenter.events.RouteEndEvent;

final class RouteEndEventImpl extends RouteSessionEventImpl implements RouteEndEvent {
    RouteEndEventImpl(RouteSessionImpl session) {
        super(session);
    }

    @Override
    public final String toString() {
        return "RouteEndEvent";
    }
}
