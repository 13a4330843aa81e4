/*
 * Event object for a call-control connection that failed; both constructors pass the fixed name
 * "CallCtlConnFailedEv" and all their arguments to CallCtlConnEvImpl.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.events.CallCtlConnFailedEv;

final class CallCtlConnFailedEvImpl extends CallCtlConnEvImpl implements CallCtlConnFailedEv {

    CallCtlConnFailedEvImpl(Connection con, int mc, int callingCause, Address callingAddr,
            Terminal callingTerm, Address calledAddr, Address lastRedirectedAddr, int ccc, int ciscoReason) {
        super("CallCtlConnFailedEv", con, mc, callingCause, callingAddr, callingTerm,
                calledAddr, lastRedirectedAddr, ccc, ciscoReason);
    }

    /**
     * This public overload takes its arguments in a different order from the package-private one
     * and forwards them in the order received, so the matching CallCtlConnEvImpl constructor
     * decides how they are read.
     */
    public CallCtlConnFailedEvImpl (Connection c, int id, int cause, int ciscocause,
            Address ad1, Terminal ts, Address ad2, Address ad3, int i, int j) {
        super("CallCtlConnFailedEv", c, id, cause, ciscocause, ad1, ts, ad2, ad3, i, j);
    }

    /**
     * Returns the fixed event number 207.
     */
    public final int getID() {
        return 207;
    }
}
