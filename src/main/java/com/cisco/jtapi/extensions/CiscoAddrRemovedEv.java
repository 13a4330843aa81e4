/*
 * Provider event whose only data is the Address that was removed.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Address;

/**
 * Provider event naming an address that was removed.
 */
public interface CiscoAddrRemovedEv extends CiscoProvEv
{
	public static final int ID = 1073750020;
	public Address getAddress();
}
