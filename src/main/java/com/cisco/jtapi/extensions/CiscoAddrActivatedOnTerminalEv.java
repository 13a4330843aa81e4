/*
 * Activation event that, unlike CiscoAddrActivatedEv, also names the terminal on which the address
 * was activated.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.Terminal;

/**
 * Provider event naming an address activated on a terminal.
 */
public interface CiscoAddrActivatedOnTerminalEv extends CiscoProvEv
{
	public static final int ID = 1073741844;
	public Address getAddress();
	public Terminal getTerminal();
}
