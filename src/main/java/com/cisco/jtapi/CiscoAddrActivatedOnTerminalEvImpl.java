/*
 * Provider-level event pairing an Address with the Terminal it was activated on; the constructor
 * passes a fixed name and the provider to ProvEvImpl, then keeps both objects for their getters.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrActivatedOnTerminalEv;

import javax.telephony.Address;
import javax.telephony.Terminal;

final class CiscoAddrActivatedOnTerminalEvImpl extends ProvEvImpl
        implements CiscoAddrActivatedOnTerminalEv {

    Address address;
    Terminal terminal;

    CiscoAddrActivatedOnTerminalEvImpl(ProviderImpl provider, Address address, Terminal terminal) {
        // Both fields are stored as given, with no null check, so either getter may return null.
        super("CiscoAddrActivatedOnTerminalEv", provider);
        this.address = address;
        this.terminal = terminal;
    }

    /**
     * Returns the fixed event number 1073741844, which is distinct from the plain activated event.
     */
    public final int getID() {
        return 1073741844;
    }

    public final Address getAddress() {
        return address;
    }

    public final Terminal getTerminal() {
        return terminal;
    }

}
