/*
 * Provider event read through getAddress and getTerminal; CiscoAddrRemovedFromTerminalEv is its
 * reverse.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.Terminal;

/**
 * Provider event naming an address added to a terminal.
 */
public interface CiscoAddrAddedToTerminalEv extends CiscoProvEv
{
	public static final int ID = 1073750022;
	public Address getAddress();
	public Terminal getTerminal();
}
