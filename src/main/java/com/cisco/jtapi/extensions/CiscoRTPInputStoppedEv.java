/*
 * Terminal event for RTP input stop; unlike the start event, it carries no properties.
 */
package com.cisco.jtapi.extensions;

public interface CiscoRTPInputStoppedEv extends CiscoTermEv{

	public static final int ID = 1073758210;
	public CiscoCallID getCallID();
	public CiscoRTPHandle getCiscoRTPHandle();

	public int getMediaConnectionMode();


}
