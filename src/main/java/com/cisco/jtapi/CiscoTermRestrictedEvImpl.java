/*
 * Provider-level event naming a restricted terminal. The caller's meta code goes to ProvEvImpl,
 * and the terminal is stored for getTerminal.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermRestrictedEv;

import javax.telephony.Terminal;

final class CiscoTermRestrictedEvImpl extends ProvEvImpl implements
        CiscoTermRestrictedEv {
    Terminal terminal;

    CiscoTermRestrictedEvImpl(ProviderImpl provider, Terminal terminal,
            int metaCode) {
        super("CiscoTermRestrictedEv", provider, metaCode);
        this.terminal = terminal;
    }

    public final int getID() {
        return 0x40000011;
    }

    public final Terminal getTerminal() {
        return terminal;
    }
}
