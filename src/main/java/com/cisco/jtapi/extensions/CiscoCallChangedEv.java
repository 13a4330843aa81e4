/*
 * Besides the two calls, it gives the Cisco connection and the terminal connection the change
 * concerns.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.TerminalConnection;

/**
 * Sent when a call is replaced by another: getOriginalCall is the call that ends, getSurvivingCall
 * the one that goes on.
 */
public interface CiscoCallChangedEv extends CiscoCallEv
{
	public static final int ID = 1073754120;
	public CiscoCall getOriginalCall();
	public CiscoCall getSurvivingCall();
	public CiscoConnection getConnection();
	public TerminalConnection getTerminalConnection();
}
