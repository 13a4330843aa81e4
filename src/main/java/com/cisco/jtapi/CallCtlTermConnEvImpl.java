/*
 * Shared base for the call-control terminal-connection events: it passes the name, terminal
 * connection and causes to TermConnEvImpl, then records the calling, called and redirect details.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;

abstract class CallCtlTermConnEvImpl extends TermConnEvImpl {

    CallCtlTermConnEvImpl(String name, TerminalConnection tc, int mc, int callingCause, Address callingAddr,
            Terminal callingTerm, Address calledAddr, Address lastRedirectedAddr, int ccc, int ciscoReason) {
        // Only mc, callingCause and ciscoReason reach the superclass; the rest are kept in the
        // inherited fields below.
        super(name, tc, mc, callingCause, ciscoReason);

        // These fields are not declared in this class, so they are inherited and are written only
        // after the super call has finished.
        callingAddress = callingAddr;
        callingTerminal = callingTerm;
        calledAddress = calledAddr;
        lastRedirectedAddress = lastRedirectedAddr;
        callControlCause = ccc;
    }

}
