/*
 * Route address that keeps up to ten RouteCallback objects, with its RouteAddressCallObserver
 * tracking the route sessions. Registering a callback opens all lines, enables device events on
 * line terminals whose needsDisableEvents is true, then enables call events. Cancelling removes
 * the callback and ends every session once none remain. It then disables device events on
 * terminals whose needsEnableEvents is true, and disables call events too when isRestrictedOnly
 * holds. A non-empty callback list counts as observer activity and keeps the address from being
 * idle.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;

import javax.telephony.MethodNotSupportedException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.callcenter.RouteAddress;
import javax.telephony.callcenter.RouteCallback;
import javax.telephony.callcenter.RouteSession;
import javax.telephony.capabilities.AddressCapabilities;

final class RouteAddressImpl extends IntraProviderAddress implements RouteAddress {
    /**
     * Registered RouteCallback objects; every read and change in this class synchronizes on this
     * vector.
     */
    VectorLight elements;
    /**
     * Set here only by createCallObserver and null until it runs, which is why
     * getActiveRouteSessions and endRouteSession check it.
     */
    RouteAddressCallObserver callObserver;

    @Override
    final AddressCallObserver createCallObserver() {
        return callObserver = new RouteAddressCallObserver(this);
    }

    @Override
    final boolean hasCallObservers() {
        synchronized (elements) {
            // A registered callback counts as an observer even when the base reports none.
            return !elements.isEmpty() || super.hasCallObservers();
        }
    }

    @Override
    final boolean isIdle() {
        synchronized (elements) {
            // Idle only when no callback is registered and the base is idle as well.
            return elements.isEmpty() && super.isIdle();
        }
    }

    RouteAddressImpl(String name, String domainName, ProviderImpl prov) {
        super(name, domainName, prov);
        elements = new VectorLight();
    }

    @Override
    public final void registerRouteCallback(RouteCallback cb) throws ResourceUnavailableException,
            MethodNotSupportedException {
        if (ProviderImpl.traceModule.isTraceEnabled())
            provider.traceRequest((new StringBuffer()).append("[").append(this).append("]Request: registerRouteCallback(")
                    .append(cb).append(")").toString());
        // A null callback fails with resource-unavailable ID 1. A registration past the tenth
        // fails with ID 2 and adds nothing. No duplicate check is made, so one callback can fill
        // several of the ten slots.
        if (cb == null) {
            throw new ResourceUnavailableExceptionImpl(1);
        } else {
            synchronized (elements) {
                // With 10 callbacks already registered, size() is 10, the test fails and this
                // eleventh registration throws.
                if (elements.size() < 10) {
                    elements.addElement(cb);
                } else {
                    throw new ResourceUnavailableExceptionImpl(2);
                }
            }
            provider.traceModule.info("External RouteCallback added");
            // Line setup runs after the lock is released, and any exception from it is swallowed.
            // Registration therefore completes even if opening lines or enabling events fails.
            try {
                openAllLines();
                Enumeration e = lineTerminals.elements();
                // Walks lineTerminals, skipping each terminal whose needsDisableEvents is false
                // and enabling device events on the rest. The labelled loop ends when the
                // enumeration runs out.
                label0: do {
                    TerminalImpl term;
                    do {
                        if (!e.hasMoreElements())
                            break label0;
                        term = (TerminalImpl) e.nextElement();
                    } while (!term.needsDisableEvents());
                    term.enableDeviceEvents();
                } while (true);
                enableCallEvents();
            } catch (Exception exception) {
            }
            return;
        }
    }

    @Override
    public final void cancelRouteCallback(RouteCallback cb) throws MethodNotSupportedException {
        if (ProviderImpl.traceModule.isTraceEnabled())
            provider.traceRequest((new StringBuffer()).append("[").append(toPrintString())
                    .append("]Request: cancelRouteCallback(").append(cb).append(")").toString());
        // A null callback skips removal, but the observer update and event disabling below still
        // run.
        if (cb != null) {
            synchronized (elements) {
                // Removing a callback that was never registered changes nothing, yet the size
                // check still runs. Cancelling on an empty list therefore also ends all sessions.
                elements.removeElement(cb);
                provider.traceModule.info("External RouteCallback removed");
                // With the last callback gone, the open route sessions end.
                if (elements.size() == 0) {
                    provider.traceModule.info("Internal RouteCallObserver removed");
                    callObserver.allRouteCallbackEnded();
                }
            }
        }
        // Runs after the lock is released, on every call, including a null callback.
        updateCallObservers();
        // Disables device events on each line terminal whose needsEnableEvents is true and skips
        // the rest. This runs even while other callbacks remain registered.
        Enumeration e = lineTerminals.elements();
        label0: do {
            TerminalImpl term;
            do {
                if (!e.hasMoreElements())
                    break label0;
                term = (TerminalImpl) e.nextElement();
            } while (!term.needsEnableEvents());
            term.disableDeviceEvents();
        } while (true);
        if (isRestrictedOnly())
            disableCallEvents();
        return;
    }

    @Override
    public final RouteCallback[] getRouteCallback() throws MethodNotSupportedException {
        // The array is filled under the lock, so callers get a snapshot that later registrations
        // do not alter. Returns null, not an empty array, when none are registered.
        synchronized (elements) {
            int i = elements.size();
            if (i != 0) {
                RouteCallback tmp[] = new RouteCallback[i];
                elements.copyInto(tmp);
                return tmp;
            } else {
                return null;
            }
        }
    }

    @Override
    public final RouteSession[] getActiveRouteSessions() throws MethodNotSupportedException {
        // Null both before an observer is created and when the observer holds no sessions.
        return callObserver != null ? callObserver.getRouteSessions() : null;
    }

    public final void endRouteSession(RouteSessionImpl route) {
        if (ProviderImpl.traceModule.isTraceEnabled())
            provider.traceRequest((new StringBuffer()).append("[").append(toPrintString()).append("]Request: endRouteSession(")
                    .append(route).append(")").toString());
        // Removes the session from the observer's table without notifying it; does nothing if no
        // observer exists yet.
        if (callObserver != null)
            callObserver.endRouteSession(route);
    }

    @Override
    public final AddressCapabilities getCapabilities() {
        // A new capabilities object is built on every call.
        return new RouteAddressImpl$RouteAddrCaps(this);
    }
}
