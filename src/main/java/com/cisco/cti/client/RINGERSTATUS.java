package com.cisco.cti.client;

/**
 * Ringer status for status message.
 */
public class RINGERSTATUS {
	/**
	 * Default or invalid.
	 */
	public static final int DEFAULT		= 0;

	/**
	 * Ringer is disabled.
	 */
	public static final int DISABLE		= 1;

	/**
	 * Ringer is enabled.
	 */
	public static final int ENABLE		= 2;
}
