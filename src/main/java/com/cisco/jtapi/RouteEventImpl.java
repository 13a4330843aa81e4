/*
 * Route session event that captures the session's call and route address at construction. It
 * answers the calling address and terminal from that call.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.callcenter.RouteAddress;
import javax.telephony.callcenter.events.RouteEvent;

public class RouteEventImpl extends RouteSessionEventImpl implements RouteEvent {
    CallImpl call;
    RouteAddress routeAddress;

    public RouteEventImpl(RouteSessionImpl session) {
        super(session);
        // The cast requires the session's call to be a CallImpl; any other type throws
        // ClassCastException here.
        call = (CallImpl) session.getCall();
        routeAddress = session.getRouteAddress();
    }

    @Override
    public final RouteAddress getCurrentRouteAddress() {
        return routeAddress;
    }

    @Override
    public final Address getCallingAddress() {
        return call.getCallingAddress();
    }

    @Override
    public final Terminal getCallingTerminal() {
        return call.getCallingTerminal();
    }

    /**
     * The route select algorithm is always 0 and the setup information always null; neither value
     * reads the session.
     */
    @Override
    public final int getRouteSelectAlgorithm() {
        return 0;
    }

    @Override
    public final String getSetupInformation() {
        return null;
    }
}
