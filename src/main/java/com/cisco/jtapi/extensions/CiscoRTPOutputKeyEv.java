/*
 * Terminal event delivering the media encryption key and security indicator for RTP output, tagged
 * with call ID and RTP handle.
 */
package com.cisco.jtapi.extensions;

public interface CiscoRTPOutputKeyEv extends CiscoTermEv{

	public static final int ID = 1073758215;

	public CiscoMediaEncryptionKeyInfo getCiscoMediaEncryptionKeyInfo();

	public int getCiscoMediaSecurityIndicator();

	public CiscoCallID getCallID();
	public CiscoRTPHandle getCiscoRTPHandle();
}
