/*
 * Restriction event that adds the terminal to the address.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.Terminal;

/**
 * Provider event naming an address restricted on a terminal.
 */
public interface CiscoAddrRestrictedOnTerminalEv extends CiscoProvEv
{
	public static final int ID = 1073741845;
	public Address getAddress();
	public Terminal getTerminal();
}
