/*
 * Event object for a call-control terminal connection put on hold; the constructor passes the
 * fixed name "CallCtlTermConnHeldEv" and every argument to CallCtlTermConnEvImpl.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.events.CallCtlTermConnHeldEv;

final class CallCtlTermConnHeldEvImpl extends CallCtlTermConnEvImpl implements CallCtlTermConnHeldEv {

    CallCtlTermConnHeldEvImpl(TerminalConnection tc, int mc, int callingCause, Address callingAddr,
            Terminal callingTerm, Address calledAddr, Address lastRedirectedAddr, int ccc, int ciscoReason) {
        super("CallCtlTermConnHeldEv", tc, mc, callingCause, callingAddr, callingTerm,
                calledAddr, lastRedirectedAddr, ccc, ciscoReason);
    }

    /**
     * Returns the fixed event number 216, which is distinct from the sibling terminal-connection
     * events.
     */
    public final int getID() {
        return 216;
    }
}
