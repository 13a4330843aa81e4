/*
 * Conference end event with the same call and controller getters as CiscoConferenceStartEv, plus
 * the outcome through isSuccess and getFailedCalls.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.TerminalConnection;

/**
 * Informs the application that a conference has completed or aborted.
 */
public interface CiscoConferenceEndEv extends CiscoCallEv
{
	public static final int ID = 1073754114;
	public Call getConferencedCall();
	/**
	 * Each single getter has an array form for when several calls or held controllers take part.
	 */
	public Call[] getConferencedCalls();
	public Call getFinalCall();
	public TerminalConnection getHeldConferenceController();
	public TerminalConnection[] getHeldConferenceControllers();
	public TerminalConnection getTalkingConferenceController();
	public Address getConferenceControllerAddress();

	/**
	 * Returns whether the conference was successful.
	 */
	public boolean isSuccess();
	public Call[] getFailedCalls();
}
