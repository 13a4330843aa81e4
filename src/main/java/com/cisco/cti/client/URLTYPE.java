package com.cisco.cti.client;

/**
 * Defines URL type for request message.
 */
public interface URLTYPE {
	/**
	 * No URL type.
	 */
	public static final int NO_URL		= 0;

	/**
	 * SIP URL type.
	 */
	public static final int SIP_URL		= 1;

	/**
	 * TEL URL type.
	 */
	public static final int TEL_URL		= 2;
}
