/*
 * Standalone event type, not a CiscoEv, that exposes the affected terminal connection.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.TerminalConnection;

public interface CiscoTermConnPrivacyChangedEv
{
	public static final int ID = 1073762305;
	public TerminalConnection getTerminalConnection();

}
