/*
 * Provider event reporting that an address is restricted on one particular terminal, pairing the
 * Address and Terminal; the trailing integer goes to ProvEvImpl, and getID returns the
 * CiscoAddrRestrictedOnTerminalEv code.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrRestrictedOnTerminalEv;

import javax.telephony.Address;
import javax.telephony.Terminal;

final class CiscoAddrRestrictedOnTerminalEvImpl extends ProvEvImpl
    implements CiscoAddrRestrictedOnTerminalEv
{

    Address address;
    Terminal terminal;

    CiscoAddrRestrictedOnTerminalEvImpl(ProviderImpl providerimpl, Address address1, Terminal terminal1, int i)
    {
        super("CiscoAddrRestrictedOnTerminalEv", providerimpl, i);
        address = address1;
        terminal = terminal1;
    }

    public final int getID()
    {
        return 0x40000015;
    }

    public final Address getAddress()
    {
        return address;
    }

    public final Terminal getTerminal()
    {
        return terminal;
    }
}
