/*
 * Address capabilities object that only passes the observable flag on to Capabilities.
 */
package com.cisco.jtapi;

import javax.telephony.capabilities.AddressCapabilities;

/**
 * Address capabilities: only whether the address can be observed.
 * RouteAddressImpl$RouteAddrCaps adds the route capability.
 */
class IntraProviderAddress$AddrCaps extends Capabilities implements AddressCapabilities {

    IntraProviderAddress$AddrCaps(boolean observable) {
        super(observable);
    }

    /**
     * Addresses in the provider's domain can be observed.
     */
    IntraProviderAddress$AddrCaps(IntraProviderAddress address) {
        // The address argument is not read; every address given here counts as observable.
        this(true);
    }
}
