/*
 * Event object for a call-control connection whose network is alerting; both constructors forward
 * the fixed name "CallCtlConnNetworkAlertingEv" and every argument to CallCtlConnEvImpl.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.events.CallCtlConnNetworkAlertingEv;

final class CallCtlConnNetworkAlertingEvImpl extends CallCtlConnEvImpl
        implements CallCtlConnNetworkAlertingEv {

    CallCtlConnNetworkAlertingEvImpl(Connection con, int mc, int callingCause, Address callingAddr,
            Terminal callingTerm, Address calledAddr, Address lastRedirectedAddr, int ccc, int ciscoReason) {
        super("CallCtlConnNetworkAlertingEv", con, mc, callingCause, callingAddr, callingTerm,
                calledAddr, lastRedirectedAddr, ccc, ciscoReason);
    }

    /**
     * This public overload has a different parameter order and forwards its arguments as received,
     * so the CallCtlConnEvImpl overload of the same shape decides their meaning.
     */
    public CallCtlConnNetworkAlertingEvImpl (Connection c, int id, int cause, int ciscocause,
            Address ad1, Terminal ts, Address ad2, Address ad3, int i, int j) {
        super("CallCtlConnNetworkAlertingEv", c, id, cause, ciscocause, ad1, ts, ad2, ad3, i, j);
    }

    /**
     * Returns the fixed event number 209.
     */
    public final int getID() {
        return 209;
    }
}
