/*
 * Event object for a call-control connection being offered; the only constructor passes the fixed
 * name "CallCtlConnOfferedEv" and every argument to CallCtlConnEvImpl.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.events.CallCtlConnOfferedEv;

final class CallCtlConnOfferedEvImpl extends CallCtlConnEvImpl implements CallCtlConnOfferedEv {

    CallCtlConnOfferedEvImpl(Connection con, int mc, int callingCause, Address callingAddr,
            Terminal callingTerm, Address calledAddr, Address lastRedirectedAddr, int ccc, int ciscoReason) {
        super("CallCtlConnOfferedEv", con, mc, callingCause, callingAddr, callingTerm,
                calledAddr, lastRedirectedAddr, ccc, ciscoReason);
    }

    /**
     * Returns the fixed event number 211, which is distinct from the sibling connection events.
     */
    public final int getID() {
        return 211;
    }
}
