/*
 * Creation event for an address; the only data it carries is the Address itself.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Address;

/**
 * Provider event naming an address; its counterpart is CiscoAddrRemovedEv.
 */
public interface CiscoAddrCreatedEv extends CiscoProvEv
{
	public static final int ID = 1073750017;
	public Address getAddress();
}
