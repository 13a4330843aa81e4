/*
 * Provider-level event that carries one activated Address; the constructor passes a fixed name and
 * the provider to ProvEvImpl and keeps the address for getAddress.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrActivatedEv;

import javax.telephony.Address;

final class CiscoAddrActivatedEvImpl extends ProvEvImpl implements CiscoAddrActivatedEv {

    Address address;

    CiscoAddrActivatedEvImpl(ProviderImpl provider, Address address) {
        super("CiscoAddrActivatedEv", provider);
        this.address = address;
    }

    /**
     * Returns the fixed event number 1073741842.
     */
    public final int getID() {
        return 1073741842;
    }

    public final Address getAddress() {
        return address;
    }
}
