/*
 * Provider-level event pairing an Address with the Terminal it was added to; the constructor
 * passes a fixed name and the provider to ProvEvImpl and keeps both objects for their getters.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrAddedToTerminalEv;

import javax.telephony.Address;
import javax.telephony.Terminal;

final class CiscoAddrAddedToTerminalEvImpl extends ProvEvImpl
        implements CiscoAddrAddedToTerminalEv {

    Address address;
    Terminal terminal;

    CiscoAddrAddedToTerminalEvImpl(ProviderImpl provider, Address address, Terminal terminal) {
        // The address and terminal are stored as given, with no null check.
        super("CiscoAddrAddedToTerminalEv", provider);
        this.address = address;
        this.terminal = terminal;
    }

    /**
     * Returns the fixed event number 1073750022.
     */
    public final int getID() {
        return 1073750022;
    }

    public final Address getAddress() {
        return address;
    }

    public final Terminal getTerminal() {
        return terminal;
    }

}
