package com.cisco.cti.client;

/**
 * Defines ring modes.
 */
public interface RINGMODE {
	/**
	 * Ringing is off.
	 */
	public static final int OFF	= 1;

	/**
	 * Inside-ring.
	 */
	public static final int INSIDERING	= 2;

	/**
	 * Outside-ring.
	 */
	public static final int OUTSIDERING	= 3;

	/**
	 * Special (feature) ring.
	 */
	public static final int FEATURERING	= 4;
}
