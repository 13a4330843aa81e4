package com.cisco.cti.client;

/**
 * Defines lamp modes.
 */
public interface LAMPMODE {
	/**
	 * Lamp is off (not showing).
	 */
	public static final int OFF			= 1;

	/**
	 * Lamp is on (solid).
	 */
	public static final int ON			= 2;

	/**
	 * Lamp is winking (frequently flashing).
	 */
	public static final int WINK			= 3;

	/**
	 * Lamp is flashing (uniformly paced).
	 */
	public static final int FLASH			= 4;

	/**
	 * Lamp is blinking (non-uniformly paced).
	 */
	public static final int BLINK			= 5;
}
