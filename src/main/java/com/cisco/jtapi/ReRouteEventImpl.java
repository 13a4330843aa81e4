/*
 * Route session event of the re-route kind, holding only the session passed to its base.
 */
package com.cisco.jtapi;

import javax.telephony.callcenter.events.ReRouteEvent;

public class ReRouteEventImpl extends RouteSessionEventImpl implements ReRouteEvent {
    public ReRouteEventImpl(RouteSessionImpl session) {
        super(session);
    }
}
