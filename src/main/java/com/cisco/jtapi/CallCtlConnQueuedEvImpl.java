/*
 * Queued call-control connection event; the constructor forwards everything except the queue
 * position to CallCtlConnEvImpl and keeps the position for getNumberInQueue.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.events.CallCtlConnQueuedEv;

final class CallCtlConnQueuedEvImpl extends CallCtlConnEvImpl implements CallCtlConnQueuedEv {

    /**
     * Set once in the constructor and returned as given, with no range check.
     */
    int numberInQueue;

    CallCtlConnQueuedEvImpl(Connection con, int mc, int callingCause, Address callingAddr,
            Terminal callingTerm, Address calledAddr, Address lastRedirectedAddr, int numberInQueue, int ccc,
            int ciscoReason) {
        super("CallCtlConnQueuedEv", con, mc, callingCause, callingAddr, callingTerm,
                calledAddr, lastRedirectedAddr, ccc, ciscoReason);

        // Assigned after the super call, because a Java constructor must call super first.
        this.numberInQueue = numberInQueue;
    }

    /**
     * Returns the fixed event number 212.
     */
    public final int getID() {
        return 212;
    }

    public final int getNumberInQueue() {
        return numberInQueue;
    }
}
