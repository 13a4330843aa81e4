/*
 * Event interface for the activation of an address, read back through getAddress.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Address;

/**
 * Provider event naming an address that was activated.
 */
public interface CiscoAddrActivatedEv extends CiscoProvEv
{
	public static final int ID = 1073741842;
	public Address getAddress();
}
