package com.cisco.jtapi.extensions;

//--------------------------------------------------------------------------------
/**
*
* A CiscoProviderCapabilityChangedEv object represents a CiscoProvider ProviderCapabilitiesChanged
*/
//--------------------------------------------------------------------------------
public interface CiscoProviderCapabilityChangedEv
{

	public static final int ID = 1073741846;

	/**
	 * SUPERPROVIDER 0x10, MODIFY_CGPN 0x20 and MONITOR_PARKDN 0x40 are single distinct bits, so
	 * they combine by OR; for example, 0x10 | 0x40 = 0x50.
	 */
	public static final int SUPERPROVIDER = 0x10;

	public static final int MONITOR_PARKDN = 0x40;

	public static final int MODIFY_CGPN = 0x20;

	public CiscoProviderCapabilities getCapability();

	/** Returns true if a change occurred for CanObserveAnyTerminal capability.
*/
	public boolean hasObserveAnyTerminalChanged();

	/** Returns true if a change occurred for CanMonitorParkDNs capability.
*/
	public boolean hasMonitorParkDNChanged();

	/** Returns true if a change occurred for CanModifyCallingParty capability.
*/
	public boolean hasModifyCallingPartyChanged();


}
