/*
 * Carries the terminal, because auto-accept status is queried and set per terminal, and the new
 * status as an int.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.events.AddrEv;

/**
 * Address event sent when the auto-accept status of the address changes on a terminal.
 */
public interface CiscoAddrAutoAcceptStatusChangedEv extends CiscoEv, AddrEv
{
	public static final int ID = 1073750024;
	public CiscoTerminal getTerminal();
	public int getAutoAcceptStatus();
}
