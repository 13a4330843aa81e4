/*
 * Terminal event for RTP output stop; unlike the start event, it carries no properties.
 */
package com.cisco.jtapi.extensions;

public interface CiscoRTPOutputStoppedEv extends CiscoTermEv{

	public static final int ID = 1073758212;

	public CiscoCallID getCallID();
	public CiscoRTPHandle getCiscoRTPHandle();
	public int getMediaConnectionMode();


}
