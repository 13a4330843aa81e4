/*
 * Joins the JTAPI address event type with the cause of CiscoOutOfServiceEv, and adds the terminal
 * on which the address lost service.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.events.AddrEv;

/**
 * Address event sent when the address goes out of service on a terminal. getCause returns one of
 * the CiscoOutOfServiceEv causes.
 */
public interface CiscoAddrOutOfServiceEv extends CiscoEv, AddrEv, CiscoOutOfServiceEv
{
	/**
	 * This ID hides CiscoOutOfServiceEv.ID.
	 */
	public static final int ID = 1073750019;
	public CiscoTerminal getTerminal();
}
