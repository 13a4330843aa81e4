/*
 * Holds a call, its leg id and an int indicator exactly as passed. They are exposed through final
 * getters with no checks or copies.
 */
package com.cisco.cti.client;

/**
 * The media security of one call leg, as reported in a device snapshot.
 */
public class CCNMediaCallSecurityIndicator {
	private ICCNCall call;
	private CCNCallID callID;
	private int securityIndicator;

	public CCNMediaCallSecurityIndicator(ICCNCall call, CCNCallID callID, int securityIndicator) {
		this.call = call;
		this.callID = callID;
		this.securityIndicator = securityIndicator;
	}

	public final ICCNCall getCCNCall() { return call; }
	public final CCNCallID getCCNCallID() { return callID; }
	public final int getSecurityIndicator() { return securityIndicator; }
}
