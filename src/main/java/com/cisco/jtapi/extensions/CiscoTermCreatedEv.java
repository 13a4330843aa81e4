/*
 * Provider-level event, with its own ID, that hands back the created terminal.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Terminal;

public interface CiscoTermCreatedEv extends CiscoProvEv
{
	public static final int ID = 1073745921;
	public Terminal getTerminal();
}
