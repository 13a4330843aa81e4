/*
 * Route session event with fixed toString text. It exposes a route address held in a
 * package-private field that its constructor leaves unassigned.
 */
package com.cisco.jtapi;

import javax.telephony.callcenter.RouteAddress;
import javax.telephony.callcenter.events.RouteCallbackEndedEvent;

final class RouteCallbackEndedEventImpl extends RouteSessionEventImpl implements RouteCallbackEndedEvent {
    RouteAddress routeAddress;

    RouteCallbackEndedEventImpl(RouteSessionImpl session) {
        super(session);
    }

    @Override
    public final RouteAddress getRouteAddress() {
        return routeAddress;
    }

    @Override
    public final String toString() {
        return "RouteCallbackEndedEvent";
    }
}
