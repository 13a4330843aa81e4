/*
 * Terminal event for RTP output start, carrying output properties, call ID, RTP handle and an int
 * media connection mode.
 */
package com.cisco.jtapi.extensions;

public interface CiscoRTPOutputStartedEv extends CiscoTermEv{

	public static final int ID = 1073758211;

    public CiscoRTPOutputProperties getRTPOutputProperties();

    public CiscoCallID getCallID();
	public CiscoRTPHandle getCiscoRTPHandle();

	public int getMediaConnectionMode();

}
