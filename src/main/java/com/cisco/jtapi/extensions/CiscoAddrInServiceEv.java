/*
 * In-service event for an address, adding the terminal to the JTAPI address event it extends.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.events.AddrEv;

/**
 * Address event sent when the address comes into service on a terminal.
 */
public interface CiscoAddrInServiceEv extends CiscoEv, AddrEv
{
	public static final int ID = 1073750018;
	public CiscoTerminal getTerminal();
}
