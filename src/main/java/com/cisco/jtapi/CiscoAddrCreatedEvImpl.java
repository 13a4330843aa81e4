/*
 * Provider-level event announcing a created Address; the constructor passes a fixed name and the
 * provider to ProvEvImpl and keeps the address for getAddress.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrCreatedEv;

import javax.telephony.Address;

final class CiscoAddrCreatedEvImpl extends ProvEvImpl implements CiscoAddrCreatedEv {

    Address address;

    CiscoAddrCreatedEvImpl(ProviderImpl provider, Address address) {
        super("CiscoAddrCreatedEv", provider);
        this.address = address;
    }

    /**
     * Returns the fixed event number 1073750017.
     */
    public final int getID() {
        return 1073750017;
    }

    public final Address getAddress() {
        return address;
    }
}
