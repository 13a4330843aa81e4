/*
 * Provider-level event, with its own ID, that hands back the restricted terminal.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Terminal;

public interface CiscoTermRestrictedEv extends CiscoProvEv
{
	public static final int ID = 1073741841;
	public Terminal getTerminal();
}
