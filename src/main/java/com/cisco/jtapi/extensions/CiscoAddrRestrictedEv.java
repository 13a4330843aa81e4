/*
 * Provider event for a restricted address, carrying only the Address; the terminal form is
 * CiscoAddrRestrictedOnTerminalEv.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Address;

/**
 * Provider event naming an address that was restricted.
 */
public interface CiscoAddrRestrictedEv extends CiscoProvEv
{
	public static final int ID = 1073741840;
	public Address getAddress();
}
