package com.cisco.cti.client;

/**
 * Defines line states.
 */
public interface LINESTATE {
	/**
	 * Line is in OUT_OF_SERVICE state.
	 */
	public static final int OUT_OF_SERVICE	= 0;

	/**
	 * The line in IN_SERVICE state.
	 */
	public static final int IN_SERVICE	= 1;

	/**
	 * The unknown line.
	 */
	public static final int UNKNOWN	= 2;

} /* interface LINESTATE */
