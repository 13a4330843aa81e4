/*
 * Provider event sent with a snapshot of provider capabilities and three flags, each telling
 * whether one particular capability changed. Listeners read the capabilities through getCapability
 * and test the has... methods to see which of the three changed. The ID is a fixed constant.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoProviderCapabilities;
import com.cisco.jtapi.extensions.CiscoProviderCapabilityChangedEv;

public class CiscoProviderCapabilityChangedEvImpl extends ProvEvImpl
    implements CiscoProviderCapabilityChangedEv {
    /**
     * Public and mutable, so code outside the class can replace it after construction;
     * getCapability returns whatever it holds at that moment.
     */
    public ProviderCapabilitiesImpl provCap;
    /**
     * These false initial values never survive, because the only constructor overwrites all three
     * flags.
     */
    private boolean observeAnyTerminalChanged = false;
    private boolean monitorParkDNChanged = false;
    private boolean modifyCallingPartyChanged = false;

/**
 * Each boolean is stored as given and returned by the matching has...Changed method.
 */
public CiscoProviderCapabilityChangedEvImpl (ProviderImpl provider,
    ProviderCapabilitiesImpl providerCapability,
    boolean observeAnyTerminalChanged,
    boolean monitorParkDNChanged,
    boolean modifyCallingPartyChanged)
    {
    super ("CiscoProviderCapabilityChangedEv",provider);
    provCap = providerCapability;
    this.observeAnyTerminalChanged = observeAnyTerminalChanged;
    this.monitorParkDNChanged = monitorParkDNChanged;
    this.modifyCallingPartyChanged = modifyCallingPartyChanged;

    } //CiscoProviderCapabilityChangedEvImpl

public final CiscoProviderCapabilities getCapability()
    {
    return provCap;
    } //getCapability

public final int getID()
    {
    return 1073741846;
    } //getID

public final boolean hasObserveAnyTerminalChanged()
{
    return observeAnyTerminalChanged;
}

public final boolean hasMonitorParkDNChanged()
{
    return monitorParkDNChanged;
}

public final boolean hasModifyCallingPartyChanged()
{
    return modifyCallingPartyChanged;
}

} //CiscoProviderCapabilityChangedEvImpl
