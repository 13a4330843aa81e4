/*
 * Address event reporting a terminal's auto-accept status; it passes a fixed name, the address and
 * the constant 100 to AddrEvImpl, then keeps the terminal and the status value.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrAutoAcceptStatusChangedEv;
import com.cisco.jtapi.extensions.CiscoTerminal;

import javax.telephony.Terminal;

final class CiscoAddrAutoAcceptStatusChangedEvImpl extends AddrEvImpl
        implements CiscoAddrAutoAcceptStatusChangedEv {

    Terminal terminal;
    /**
     * Holds the state argument exactly as passed, with no range check.
     */
    int autoAcceptStatus;

    CiscoAddrAutoAcceptStatusChangedEvImpl(IntraProviderAddress iprvaddr, Terminal terminal, int state) {
        super("CiscoAddrAutoAcceptStatusChangedEv", iprvaddr, 100);
        this.terminal = terminal;
        this.autoAcceptStatus = state;
    }

    /**
     * Returns the fixed event number 1073750024.
     */
    public final int getID() {
        return 1073750024;
    }

    /**
     * The terminal is stored as a plain Terminal and cast on each read, so a Terminal that is not
     * a CiscoTerminal throws ClassCastException here rather than at construction.
     */
    public final CiscoTerminal getTerminal() {
        return (CiscoTerminal) terminal;
    }

    public final int getAutoAcceptStatus() {
        return autoAcceptStatus;
    }
}
