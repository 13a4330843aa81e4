/*
 * Call observer for a route address. It starts a route session when a call reaches the address and
 * tells that session when the call clears or closes. Sessions live in a Hashtable keyed by
 * ConnectionIDImpl, built from the call ID and the address's internal connection. They are added
 * in addRouteSession and removed through removeRouteSession, endRouteSession or
 * allRouteCallbackEnded. Each new session runs on its own thread.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.telephony.MethodNotSupportedException;
import javax.telephony.callcenter.RouteCallback;
import javax.telephony.callcenter.RouteSession;

final class RouteAddressCallObserver extends AddressCallObserver {
    Hashtable routeSessions;

    private final RouteAddressImpl getRouteAddress() {
        return (RouteAddressImpl) address;
    }

    RouteAddressCallObserver(RouteAddressImpl ra) {
        super(ra);
        routeSessions = new Hashtable();
    }

    @Override
    public final void callStateChanged(ICCNCall ccnCall, ICCNCallInfo info, int eventId, int cause, String tag) {
        CCNGlobalCallID id = ccnCall.getGlobalCallID();
        // If no CallManager exists yet for the global call ID, getCallManager2 is asked for one
        // and the method returns. That event is then neither reported nor used to start or clear a
        // session.
        if (callFactory.findCallManager(id) == null) {
            callFactory.getCallManager2(id);
            return;
        }
        CallManager cm = getCallManager(ccnCall);
        // The event is reported first; the session steps below then read the call and the
        // address's connection from the same manager.
        cm.reportCallEvent(ccnCall, eventId, cause, address, tag, new JTAPICallInfo(info, provider));
        // Event ID 2 starts a route session. Event ID 1 clears the session, using the reason from
        // the call info. Any other ID is only reported.
        if (eventId == 2) {
            addRouteSession(cm.getCallImpl(), cm.getInternalConnection(address), ccnCall);
        } else if (eventId == 1) {
            cm.getCallImpl();
            callCleared(new ConnectionIDImpl(ccnCall.getCallID(), cm.getInternalConnection(address)), info.getReason());
        }
    }

    /**
     * Hashtable lookup uses ConnectionIDImpl's equals and hashCode, so a key built here finds the
     * session only if it matches the stored key. A null ID or an unknown key does nothing.
     */
    public final void callCleared(ConnectionIDImpl cxnID, int cause) {
        if (cxnID != null) {
            RouteSessionImpl session = (RouteSessionImpl) routeSessions.get(cxnID);
            if (session != null)
                session.onCallCleared(cause);
        }
    }

    @Override
    public final void callClosed(ICCNCall cc, int cause) {
        // A missing manager is traced as an error and ignored. Otherwise the idle state is fired
        // for the address before the session is told the call cleared, using the close cause.
        CallManager cm = getCallManager(cc);
        if (cm == null) {
            ProviderImpl.traceModule.errorTrace("RouteAddressCallObserver.callClosed(): CallManager not found");
            return;
        }
        cm.fireIdleCallState(cc, address, cause);
        callCleared(new ConnectionIDImpl(cc.getCallID(), cm.getInternalConnection(address)), cause);
    }

    public final void addRouteSession(CallImpl call, ConnectionImpl cx, ICCNCall cc) {
        RouteSessionImpl route;
        RouteCallback callbacks[] = null;
        try {
            // A MethodNotSupportedException is swallowed, leaving callbacks null. That case is
            // then handled like an address with no registered callbacks: no session is started.
            callbacks = getRouteAddress().getRouteCallback();
        } catch (MethodNotSupportedException ex) {
        }
        if (callbacks == null) {
            if (ProviderImpl.traceModule.isInfoEnabled())
                ProviderImpl.traceModule.info((new StringBuffer()).append(this)
                        .append(": no callback registered for Routing").toString());
            return;
        }
        if (!routeSessions.containsKey(new Integer(call.getCallID().intValue()))
                && (route = new RouteSessionImpl(call, getRouteAddress(), cx)) != null) {
            ConnectionIDImpl cxnID = new ConnectionIDImpl(cc.getCallID(), cx);
            // The session is stored before its thread starts, so callCleared and getRouteSessions
            // can find it from the moment it runs.
            routeSessions.put(cxnID, route);
            new Thread(route, route.getName()).start();
        }
    }

    public final RouteSession[] getRouteSessions() {
        int numSessions;
        // Returns null, not an empty array, when there are no sessions; otherwise returns a new
        // array in the Hashtable's enumeration order.
        if ((numSessions = routeSessions.size()) > 0) {
            Enumeration e = routeSessions.elements();
            RouteSession array[] = new RouteSession[numSessions];
            for (int i = 0; e.hasMoreElements(); i++)
                array[i] = (RouteSession) e.nextElement();

            return array;
        } else {
            return null;
        }
    }

    public final void removeRouteSession(RouteSessionImpl route) {
        // Removes by the connection ID of the session's current connection; the session itself is
        // not notified or stopped here.
        routeSessions.remove(route.getCurrentConnection().getConnectionID());
        route = null;
    }

    /**
     * Called when the last route callback is cancelled. Each session is first told with
     * onRouteCallbackEnded and then removed from the table.
     */
    public final void allRouteCallbackEnded() {
        if (routeSessions.size() > 0) {
            Enumeration e = routeSessions.elements();
            while (e.hasMoreElements()) {
                RouteSessionImpl route = (RouteSessionImpl) e.nextElement();
                route.onRouteCallbackEnded();
                removeRouteSession(route);
                route = null;
            }
        }
    }

    /**
     * Drops the session from the table without notifying it, unlike allRouteCallbackEnded.
     */
    public final void endRouteSession(RouteSessionImpl route) {
        removeRouteSession(route);
        route = null;
    }
}
