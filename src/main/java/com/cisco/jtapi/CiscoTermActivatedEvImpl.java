/*
 * Provider event that carries a single Terminal, passed in at construction and returned unchanged
 * by getTerminal. Its kind is told apart by the event name given to the base and the fixed ID from
 * getID.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermActivatedEv;

import javax.telephony.Terminal;

final class CiscoTermActivatedEvImpl extends ProvEvImpl implements CiscoTermActivatedEv {
    // Instance Variables

    Terminal terminal;

    CiscoTermActivatedEvImpl(ProviderImpl provider, Terminal t) {
        super("CiscoTermActivatedEv", provider);
        this.terminal = t;
    }

    /**
     * Fixed identifier for this event kind.
     */
    public final int getID() {
        return 1073741843;
    }

    public final Terminal getTerminal() {
        return terminal;
    }

} //CiscoTermActivatedEvImpl
