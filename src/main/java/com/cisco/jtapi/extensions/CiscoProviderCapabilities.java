package com.cisco.jtapi.extensions;

import javax.telephony.capabilities.ProviderCapabilities;

/**
 * Adds three Cisco capabilities to the JTAPI provider capabilities.
 * CiscoProviderCapabilityChangedEv reports which of them changed.
 */
public interface CiscoProviderCapabilities extends ProviderCapabilities {



/**
* A boolean indicating if the Provider can observe any terminal.
*/
public boolean canObserveAnyTerminal();

/**
* A boolean indicating if the Provider can monitor call park DNs.
*/
public boolean canMonitorParkDNs();

/**
* A boolean indicating if the Provider supports modification of the calling party number in routing circumstances (e.g., label route).
* Returns true if Provider can modify the calling party number, false otherwise.
*/
public boolean canModifyCallingParty();

} //CiscoProviderCapabilities
