/*
 * Provider event announcing that an address was removed; it keeps the removed Address, which
 * getAddress hands back unchanged, and getID reports the CiscoAddrRemovedEv code.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrRemovedEv;

import javax.telephony.Address;

final class CiscoAddrRemovedEvImpl extends ProvEvImpl
    implements CiscoAddrRemovedEv
{

    Address address;

    CiscoAddrRemovedEvImpl(ProviderImpl providerimpl, Address address1)
    {
        super("CiscoAddrRemovedEv", providerimpl);
        address = address1;
    }

    public final int getID()
    {
        return 0x40002004;
    }

    public final Address getAddress()
    {
        return address;
    }
}
