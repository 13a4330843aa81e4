/*
 * Holds the provider's capability answers. Three flags are set by code after construction, and the
 * remaining answers are fixed: routeable addresses true, ACD and ACD manager addresses false. The
 * flags start false, so any read before its setter runs reports no capability.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoProviderCapabilities;

import javax.telephony.callcenter.capabilities.CallCenterProviderCapabilities;

final class ProviderCapabilitiesImpl extends Capabilities implements CiscoProviderCapabilities,
        CallCenterProviderCapabilities {
    private boolean canObserveAnyTerminal;
    private boolean canMonitorParkDNs;
    private boolean canModifyCallingParty;

    ProviderCapabilitiesImpl() {
        // Passes true to the Capabilities base; what that flag means is decided there.
        super(true);
    }

    public final boolean canObserveAnyTerminal() {
        return canObserveAnyTerminal;
    }

    final void setCanObserveAnyTerminal(boolean canObserveAnyTerminal) {
        this.canObserveAnyTerminal = canObserveAnyTerminal;
    }

    final void setCanMonitorParkDNs(boolean value) {
        canMonitorParkDNs = value;
    }

    @Override
    public final boolean canGetRouteableAddresses() {
        return true;
    }

    @Override
    public final boolean canGetACDAddresses() {
        return false;
    }

    @Override
    public final boolean canGetACDManagerAddresses() {
        return false;
    }

    public final boolean canMonitorParkDNs() {
        return canMonitorParkDNs;
    }

    @Override
    public final boolean canModifyCallingParty() {
        return canModifyCallingParty;
    }

    /**
     * The only public setter of the three, so code outside the package can change this flag after
     * construction.
     */
    public final void setCanModifyCallingParty(boolean canModifyCallingParty) {
        this.canModifyCallingParty = canModifyCallingParty;
    }
}
