/*
 * Provider event that carries one Terminal, set at construction and returned by getTerminal. It is
 * told apart from the similar activated event only by its name and its fixed ID.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermCreatedEv;

import javax.telephony.Terminal;

final class CiscoTermCreatedEvImpl extends ProvEvImpl implements CiscoTermCreatedEv {
    // Instance Variables
    Terminal terminal;

    CiscoTermCreatedEvImpl(ProviderImpl provider, Terminal t) {
        super("CiscoTermCreatedEv", provider);
        this.terminal = t;
    } //CiscoTermCreatedEvImpl

    public final int getID() {
        return 1073745921;
    }

    public final Terminal getTerminal() {
        return terminal;
    }

} //CiscoTermCreatedEvImpl
