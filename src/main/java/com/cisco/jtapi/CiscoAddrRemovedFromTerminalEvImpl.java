/*
 * Provider event announcing that an address was detached from a terminal, holding both the Address
 * and the Terminal so listeners can tell which pairing ended; getID reports the
 * CiscoAddrRemovedFromTerminalEv code.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrRemovedFromTerminalEv;

import javax.telephony.Address;
import javax.telephony.Terminal;

final class CiscoAddrRemovedFromTerminalEvImpl extends ProvEvImpl
    implements CiscoAddrRemovedFromTerminalEv
{

    Address address;
    Terminal terminal;

    CiscoAddrRemovedFromTerminalEvImpl(ProviderImpl providerimpl, Address address1, Terminal terminal1)
    {
        super("CiscoAddrRemovedFromTerminalEv", providerimpl);
        address = address1;
        terminal = terminal1;
    }

    public final int getID()
    {
        return 0x40002007;
    }

    public final Address getAddress()
    {
        return address;
    }

    /**
     * Returned without a cast, so any Terminal implementation given to the constructor is
     * accepted.
     */
    public final Terminal getTerminal()
    {
        return terminal;
    }
}
