/*
 * Provider-level event naming a removed terminal. It extends ProvEvImpl, not TermEvImpl, so the
 * terminal is kept in its own field for getTerminal.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermRemovedEv;

import javax.telephony.Terminal;

final class CiscoTermRemovedEvImpl extends ProvEvImpl implements
        CiscoTermRemovedEv {
    Terminal terminal;

    CiscoTermRemovedEvImpl(ProviderImpl provider, Terminal terminal) {
        super("CiscoTermRemovedEv", provider);
        this.terminal = terminal;
    }

    public final int getID() {
        return 0x40001005;
    }

    public final Terminal getTerminal() {
        return terminal;
    }
}
