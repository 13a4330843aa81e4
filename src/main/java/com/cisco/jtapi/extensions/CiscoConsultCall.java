/*
 * Call type that keeps track of where a consultation began.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.TerminalConnection;

/**
 * A call made by consult; it names the terminal connection that consulted.
 */
public interface CiscoConsultCall extends CiscoCall
{
	public TerminalConnection getConsultingTerminalConnection();
}
