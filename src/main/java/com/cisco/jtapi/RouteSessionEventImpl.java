/*
 * Base route session event that stores the session it is built from and returns it unchanged. Its
 * subclasses in this package add their own data or text.
 */
package com.cisco.jtapi;

import javax.telephony.callcenter.RouteSession;
import javax.telephony.callcenter.events.RouteSessionEvent;

class RouteSessionEventImpl implements RouteSessionEvent {
    RouteSession routeSession;

    RouteSessionEventImpl(RouteSessionImpl session) {
        routeSession = session;
    }

    @Override
    public RouteSession getRouteSession() {
        return routeSession;
    }

    @Override
    public String toString() {
        return "RouteSessionEvent";
    }
}
