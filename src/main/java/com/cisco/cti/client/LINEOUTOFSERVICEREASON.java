package com.cisco.cti.client;

/**
 * Defines Line Out of Service reason
 */
public interface LINEOUTOFSERVICEREASON {
	/**
	 * Unknown reason.
	 */
	public static final int UNKNOWN	= 0;

	/**
	 * Call Manager failure
	 * <p>
	 */
	public static final int CALL_MANAGER_FAILURE	= 1;

	/**
	 * Rehome to a higher priority Call Manager
	 */
	public static final int REHOME_TO_HIGHER_PRIORITY_CM	= 2;

	/**
	 * Unable to select a Call Manager
	 */
	public static final int NOCALLMANAGER_AVAILABLE = 3;

	/**
	 * Device Failure
	 */
	public static final int DEVICE_FAILURE	= 4;

	/**
	 * Device unregistered.
	 */
	public static final int DEVICE_UNREGISTERED	= 5;

	/**
	  * CTIManager failure.
	  */
	public static final int CTI_MANAGER_FAILURE = 0x0101;
}
