/*
 * Terminal event for RTP input start, carrying input properties, call ID, RTP handle and an int
 * media connection mode.
 */
package com.cisco.jtapi.extensions;

public interface CiscoRTPInputStartedEv extends CiscoTermEv{

	public static final int ID = 1073758209;

    public CiscoRTPInputProperties getRTPInputProperties();
    public CiscoCallID getCallID();
    public CiscoRTPHandle getCiscoRTPHandle();

	public int getMediaConnectionMode();

}
