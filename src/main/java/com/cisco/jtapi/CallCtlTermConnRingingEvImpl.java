/*
 * Event object for a call-control terminal connection that is ringing; the constructor passes a
 * fixed name and every argument to CallCtlTermConnEvImpl, which stores the calling and called
 * details.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.events.CallCtlTermConnRingingEv;

final class CallCtlTermConnRingingEvImpl extends CallCtlTermConnEvImpl
        implements CallCtlTermConnRingingEv {

    CallCtlTermConnRingingEvImpl(TerminalConnection tc, int mc, int callingCause, Address callingAddr,
            Terminal callingTerm, Address calledAddr, Address lastRedirectedAddr, int ccc, int ciscoReason) {
        super("CallCtlTermConnRingingEvImpl", tc, mc, callingCause, callingAddr, callingTerm,
                calledAddr, lastRedirectedAddr, ccc, ciscoReason);
    }

    /**
     * Returns the fixed event number 218, which is distinct from the sibling terminal-connection
     * events.
     */
    public final int getID() {
        return 218;
    }
}
