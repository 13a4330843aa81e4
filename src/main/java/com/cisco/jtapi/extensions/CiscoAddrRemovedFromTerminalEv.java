/*
 * Removal event naming both the address and the terminal it was taken from.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.Terminal;

/**
 * Provider event naming an address removed from a terminal.
 */
public interface CiscoAddrRemovedFromTerminalEv extends CiscoProvEv
{
	public static final int ID = 1073750023;
	public Address getAddress();
	public Terminal getTerminal();
}
