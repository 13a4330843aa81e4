/*
 * Call event whose one addition to CiscoCallEv is the terminal connection put on hold.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.TerminalConnection;

/**
 * Sent when a consult call becomes active; it names the terminal connection held for it.
 */
public interface CiscoConsultCallActiveEv extends CiscoCallEv
{
	public static final int ID = 1073754116;
	public TerminalConnection getHeldTerminalConnection();
}
