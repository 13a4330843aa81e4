/*
 * Event object for a call-control connection in an unknown state; the constructor passes the fixed
 * name "CallCtlConnUnknownEv" and every argument to CallCtlConnEvImpl.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.events.CallCtlConnUnknownEv;

final class CallCtlConnUnknownEvImpl extends CallCtlConnEvImpl implements CallCtlConnUnknownEv {

    CallCtlConnUnknownEvImpl(Connection con, int mc, int callingCause, Address callingAddr,
            Terminal callingTerm, Address calledAddr, Address lastRedirectedAddr, int ccc, int ciscoReason) {
        super("CallCtlConnUnknownEv", con, mc, callingCause, callingAddr, callingTerm,
                calledAddr, lastRedirectedAddr, ccc, ciscoReason);
    }

    /**
     * Returns the fixed event number 213, which is distinct from the sibling connection events.
     */
    public final int getID() {
        return 213;
    }
}
