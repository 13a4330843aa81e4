package com.cisco.cti.client;

/**
 * Defines Line Closed reason
 */
public interface LINECLOSEREASON {
	/**
	 * Unknown reason.
	 */
	public static final int UNKNOWN	= 0;

	/**
	 * Call Manager failure
	 */
	public static final int CALL_MANAGER_FAILURE	= 1;

	/**
	 * Device unregistered.
	 */
	public static final int DEVICE_UNREGISTERED	= 2;

	/**
	 * Rehoming failure.
	 */
	public static final int REHOMING_FAILURE	= 3;

	/**
	 * Values are not in declaration order. LINE_RESTRICTED is 8 and UNSUPPORTED_PROTOCOL is 7, and
	 * no constant here uses 4 to 6.
	 */
	public static final int LINE_RESTRICTED			= 8;

	public static final int UNSUPPORTED_PROTOCOL = 7;

	/**
	 * CTIManager failure.
	 */
	public static final int CTI_MANAGER_FAILURE        = 0x0101;
	
}
