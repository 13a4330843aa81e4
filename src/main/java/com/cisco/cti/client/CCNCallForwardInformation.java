/*
 * Pairs a forward type code with a destination string, read back through final getters. Neither
 * value is checked, so either may be any int or null.
 */
package com.cisco.cti.client;

/**
 * One forwarding setting of a line: its type and its destination.
 */
public class CCNCallForwardInformation {
	private int forwardType;
	private String forwardDestination;

	public CCNCallForwardInformation(int forwardType, String forwardDestination) {
		this.forwardType = forwardType;
		this.forwardDestination = forwardDestination;
	}

	public final int getForwardType() {
		return forwardType;
	}

	public final String getForwardDestination() {
		return forwardDestination;
	}
}
