/*
 * Event object for a call-control terminal connection in the talking state; the constructor passes
 * the fixed name "CallCtlTermConnTalkingEv" and every argument to CallCtlTermConnEvImpl.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.events.CallCtlTermConnTalkingEv;

final class CallCtlTermConnTalkingEvImpl extends CallCtlTermConnEvImpl
        implements CallCtlTermConnTalkingEv {

    CallCtlTermConnTalkingEvImpl(TerminalConnection tc, int mc, int callingCause, Address callingAddr,
            Terminal callingTerm, Address calledAddr, Address lastRedirectedAddr, int ccc, int ciscoReason) {
        super("CallCtlTermConnTalkingEv", tc, mc, callingCause, callingAddr, callingTerm,
                calledAddr, lastRedirectedAddr, ccc, ciscoReason);
    }

    /**
     * Returns the fixed event number 219, which is distinct from the sibling terminal-connection
     * events.
     */
    public final int getID() {
        return 219;
    }
}
