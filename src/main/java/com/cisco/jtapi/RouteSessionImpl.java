/*
 * Runs one routing decision for a call waiting at a route point. run() executes on its own thread:
 * it sends the route event to every callback, then waits on this object's monitor until a
 * selection, an end or the deadline. selectRoute is usually called from a callback. It redirects
 * the route point's connection and wakes run through notifyAll. onCallCleared and
 * onRouteCallbackEnded come from the call and address side and can settle the session early.
 * state, redirecting and deadline are read and written only under the monitor, while callbacks are
 * always invoked outside it.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoRouteSession;

import javax.telephony.Call;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.callcenter.RouteAddress;
import javax.telephony.callcenter.RouteCallback;

/**
 * One routing request: a call offered to a route point. run() asks the
 * route callbacks for a route and waits up to the route select timeout for
 * selectRoute; selectRoute redirects the call to the first destination that
 * takes it. States are those of RouteSession: 1 route, 2 route used, 3 route
 * end, 4 re-route, 5 route callback ended.
 */
final class RouteSessionImpl implements CiscoRouteSession, Runnable {
    private final CallImpl call;
    private final RouteAddressImpl routeAddress;
    /**
     * The route point's leg of the call; every redirect in select is made on it.
     */
    private final ConnectionImpl connection;
    /**
     * Built once from the route address name and the call, so trace lines and toString print the
     * same label.
     */
    private final String name;

    /**
     * The callbacks registered when the call arrived; they get every event of
     * this session.
     */
    private RouteCallback[] callbacks;

    /**
     * Starts at 1 and changes only under the monitor. 3 and 5 are final, since end, select and
     * onRouteCallbackEnded all refuse to move out of them.
     */
    private int state = 1;

    /**
     * Set while selectRoute redirects, so that the clearing of the route
     * point's leg does not end the session before the route used event.
     */
    private boolean redirecting = false;

    /**
     * When run() stops waiting for a selection.
     */
    private long deadline;

    /**
     * If getRouteCallback throws MethodNotSupportedException, callbacks stays null and every event
     * loop in this class sends nothing.
     */
    RouteSessionImpl(CallImpl call, RouteAddressImpl routeAddress, ConnectionImpl connection) {
        this.call = call;
        this.routeAddress = routeAddress;
        this.connection = connection;
        name = "RouteSession(" + routeAddress.getName() + "," + call + ")";
        try {
            callbacks = routeAddress.getRouteCallback();
        } catch (MethodNotSupportedException e) {
        }
    }

    /**
     * Sends the route event, then blocks until the session is settled; if no selection came in
     * time, it ends the session itself. Example: with a 5000 ms timeout and a selection that fails
     * at 3000 ms, select moves the deadline to 8000 ms, so run keeps waiting for a second
     * selection until then.
     */
    public final void run() {
        RouteEventImpl ev = new RouteEventImpl(this);
        long timeout = call.provider.getRouteSelectTimeout();
        // The deadline is set before the callbacks run, so time spent inside routeEvent counts
        // against the timeout.
        synchronized (this) {
            deadline = System.currentTimeMillis() + timeout;
        }
        // Each callback is guarded on its own, so one that throws neither keeps the event from the
        // rest nor skips the wait below.
        for (int i = 0; callbacks != null && i < callbacks.length; i++) {
            try {
                callbacks[i].routeEvent(ev);
            } catch (Exception e) {
                trace("routeEvent threw " + e);
            }
        }
        synchronized (this) {
            // A redirect in progress is waited for; a failed selectRoute moves
            // the deadline, so each re-route gets the whole timeout again.
            long left = 0;
            // While redirecting, left is not recomputed and wait(0) waits without limit until
            // select clears the flag and calls notifyAll. Otherwise the remaining time is taken
            // from deadline on every pass, so a moved deadline takes effect at once.
            while (redirecting || ((state == 1 || state == 4)
                    && (left = deadline - System.currentTimeMillis()) > 0)) {
                try {
                    wait(redirecting ? 0 : left);
                } catch (InterruptedException e) {
                    // An interrupted wait returns at once and leaves the state as it is.
                    return;
                }
            }
            // State 2, 3 or 5 means select, end or onRouteCallbackEnded already settled the
            // session and sent its events, so run sends nothing more.
            if (state != 1 && state != 4)
                return;
        }
        trace("no route selected within " + timeout + " ms");
        // Reached only in state 1 or 4 after the deadline passed.
        end();
    }

    /**
     * select gets null for both the reset flags and the numbers, so the original called party is
     * left as it is for every destination.
     */
    public final void selectRoute(String[] routeAddresses, int searchSpace)
            throws MethodNotSupportedException {
        select(routeAddresses, searchSpace, null, null);
    }

    /**
     * The redirect request has no place for digits to collect.
     */
    public final void selectRoute(String[] destinations, int callingSearchSpace,
            String[] digitsToCollect)
            throws PrivilegeViolationException, MethodNotSupportedException {
        select(destinations, callingSearchSpace, null, null);
    }

    /**
     * Only the reset flags are passed on: a flag equal to RESET_ORIGINALCALLED at index i makes
     * the redirect to destination i set the original called party to that destination.
     */
    public final void selectRoute(String[] destinations, int callingSearchSpace,
            String[] digitsToCollect, int[] originalCalledResetFlag)
            throws PrivilegeViolationException, MethodNotSupportedException {
        select(destinations, callingSearchSpace, originalCalledResetFlag, null);
    }

    /**
     * The redirect request has no place for display information, user data or
     * the original called name.
     */
    public final void selectRoute(String[] destinations, int callingSearchSpace,
            String[] displayInformation, String[] userData, int[] originalCalledResetFlag,
            String[] originalCalledNumber, String[] originalCalledName)
            throws PrivilegeViolationException, MethodNotSupportedException {
        // A non-null originalCalledNumber[i] takes precedence over originalCalledResetFlag[i] for
        // the same destination.
        select(destinations, callingSearchSpace, originalCalledResetFlag, originalCalledNumber);
    }

    /**
     * Redirects to the destinations in turn. The first that succeeds gives the
     * route used and route end events; if none does, the callbacks get a
     * re-route event and may select again. A selection outside states 1 and 4
     * is ignored.
     */
    private final void select(String[] destinations, int callingSearchSpace,
            int[] resetFlags, String[] originalCalled) {
        // The check and the setting of redirecting happen in one synchronized step. So a second
        // selection during a redirect, or one after the session settled, returns without any
        // effect.
        synchronized (this) {
            if ((state != 1 && state != 4) || redirecting)
                return;
            redirecting = true;
        }
        // Any search space other than 0, 1 or 2 becomes DEFAULT_SEARCH_SPACE.
        if (callingSearchSpace < 0 || callingSearchSpace > 2)
            callingSearchSpace = DEFAULT_SEARCH_SPACE;
        int used = -1;
        // Destinations are tried in order, and the loop stops at the first redirect that does not
        // throw. Example: for {"1001","1002"} where the first redirect throws, used becomes 1 and
        // the route used event names 1002 with index 1. A null or empty array tries nothing and
        // leads to a re-route.
        for (int i = 0; destinations != null && i < destinations.length && used < 0; i++) {
            // The original called party stays, is set to the destination, or is
            // set to the number given for it.
            int calledAddressOption = 0;
            String preferredOriginalCalled = destinations[i];
            // The parallel arrays may be shorter than destinations; missing entries count as
            // absent.
            if (originalCalled != null && i < originalCalled.length && originalCalled[i] != null) {
                calledAddressOption = 2;
                preferredOriginalCalled = originalCalled[i];
            } else if (resetFlags != null && i < resetFlags.length
                    && resetFlags[i] == RESET_ORIGINALCALLED) {
                calledAddressOption = 1;
            }
            try {
                connection.redirect(destinations[i], false, callingSearchSpace, calledAddressOption,
                        0, preferredOriginalCalled, null, 0);
                used = i;
            } catch (Exception e) {
                trace("redirect to " + destinations[i] + " failed: " + e);
            }
        }
        // Clearing redirecting releases run from its unbounded wait. The state moves only if it is
        // still 1 or 4, so a 5 set by onRouteCallbackEnded during the redirect is kept.
        synchronized (this) {
            redirecting = false;
            if (state == 1 || state == 4) {
                state = (used >= 0) ? 2 : 4;
            }
            // The deadline restarts even on success, where run no longer uses it because the state
            // is 2.
            deadline = System.currentTimeMillis() + call.provider.getRouteSelectTimeout();
            notifyAll();
        }
        // The events go out after the monitor is released. On success, end() follows the route
        // used event: it moves 2 to 3, sends route end and removes the session. A failure leaves
        // the session open in state 4 for another selection.
        if (used >= 0) {
            RouteUsedEventImpl ev = new RouteUsedEventImpl(this, destinations[used], used);
            for (int i = 0; callbacks != null && i < callbacks.length; i++) {
                try {
                    callbacks[i].routeUsedEvent(ev);
                } catch (Exception e) {
                    trace("routeUsedEvent threw " + e);
                }
            }
            end();
        } else {
            ReRouteEventImpl ev = new ReRouteEventImpl(this);
            for (int i = 0; callbacks != null && i < callbacks.length; i++) {
                try {
                    callbacks[i].reRouteEvent(ev);
                } catch (Exception e) {
                    trace("reRouteEvent threw " + e);
                }
            }
        }
    }

    /**
     * The call left the route point: the session ends, unless a selectRoute
     * in progress ends it.
     */
    final void onCallCleared(int cause) {
        synchronized (this) {
            // This check only skips a needless call. end repeats the 3 and 5 test under the lock,
            // so a race between these steps still sends route end at most once.
            if (redirecting || state == 3 || state == 5)
                return;
        }
        end();
    }

    /**
     * The last route callback was cancelled: it gets a route callback ended
     * event and the session stops waiting.
     */
    final void onRouteCallbackEnded() {
        synchronized (this) {
            if (state == 3 || state == 5)
                return;
            // Setting 5 under the lock and notifying makes run return without route end, and later
            // end calls and selections do nothing.
            state = 5;
            notifyAll();
        }
        RouteCallbackEndedEventImpl ev = new RouteCallbackEndedEventImpl(this);
        ev.routeAddress = routeAddress;
        for (int i = 0; callbacks != null && i < callbacks.length; i++) {
            try {
                callbacks[i].routeCallbackEndedEvent(ev);
            } catch (Exception e) {
                trace("routeCallbackEndedEvent threw " + e);
            }
        }
    }

    /**
     * Sends the route end event once and removes the session from its route
     * address.
     */
    private final void end() {
        synchronized (this) {
            // Only the first caller passes this test, so route end is sent at most once however
            // run, select and onCallCleared race.
            if (state == 3 || state == 5)
                return;
            state = 3;
            notifyAll();
        }
        RouteEndEventImpl ev = new RouteEndEventImpl(this);
        for (int i = 0; callbacks != null && i < callbacks.length; i++) {
            try {
                callbacks[i].routeEndEvent(ev);
            } catch (Exception e) {
                trace("routeEndEvent threw " + e);
            }
        }
        // The route address is told to drop this session only after every callback got route end.
        routeAddress.endRouteSession(this);
    }

    private final void trace(String msg) {
        // isDebugEnabled is tested first so the prefixed message is built only when debug output
        // is on.
        if (ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug("[" + name + "] " + msg);
    }

    final String getName() {
        return name;
    }

    final ConnectionImpl getCurrentConnection() {
        return connection;
    }

    public final Call getCall() {
        return call;
    }

    public final RouteAddress getRouteAddress() {
        return routeAddress;
    }

    /**
     * Synchronized so readers see the latest state written under the monitor.
     */
    public final synchronized int getState() {
        return state;
    }

    public final String toString() {
        return name;
    }
}
