/*
 * Provider-level event, with its own ID, that hands back the terminal it concerns.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Terminal;

public interface CiscoTermActivatedEv extends CiscoProvEv
{
	public static final int ID = 1073741843;
	public Terminal getTerminal();
}
