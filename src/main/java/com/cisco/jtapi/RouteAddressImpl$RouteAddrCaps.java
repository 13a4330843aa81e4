/*
 * Capabilities for a route address: the base address answers are inherited, and canRouteCalls is
 * added, which always reports true.
 */
package com.cisco.jtapi;

import javax.telephony.callcenter.capabilities.RouteAddressCapabilities;

final class RouteAddressImpl$RouteAddrCaps extends IntraProviderAddress$AddrCaps implements RouteAddressCapabilities {
    @Override
    public final boolean canRouteCalls() {
        return true;
    }

    private final RouteAddressImpl routeAddress;

    RouteAddressImpl$RouteAddrCaps(RouteAddressImpl rta) {
        super(rta);
        routeAddress = rta;
    }
}
