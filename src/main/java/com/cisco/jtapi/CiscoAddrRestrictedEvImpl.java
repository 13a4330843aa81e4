/*
 * Provider event reporting that an address is restricted; unlike the removal events it forwards
 * the caller's integer through ProvEvImpl's three-argument constructor, and getID returns the
 * CiscoAddrRestrictedEv code.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrRestrictedEv;

import javax.telephony.Address;

final class CiscoAddrRestrictedEvImpl extends ProvEvImpl
    implements CiscoAddrRestrictedEv
{

    Address address;

    CiscoAddrRestrictedEvImpl(ProviderImpl providerimpl, Address address1, int i)
    {
        super("CiscoAddrRestrictedEv", providerimpl, i);
        address = address1;
    }

    public final int getID()
    {
        return 0x40000010;
    }

    public final Address getAddress()
    {
        return address;
    }
}
