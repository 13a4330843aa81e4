/*
 * Provider-level event, with its own ID, that hands back the removed terminal.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Terminal;

public interface CiscoTermRemovedEv extends CiscoProvEv
{
	public static final int ID = 1073745925;
	public Terminal getTerminal();
}
