/*
 * Integer codes naming media payload types, codecs and data rates alike; the numbering has gaps
 * and does not start at zero or one.
 */
package com.cisco.cti.client;

public interface MEDIAPAYLOAD {
	public static final int G711ALAW64K = 2;

	public static final int G711ALAW56K = 3;

	public static final int G711ULAW64K = 4;

	public static final int G711ULAW56K = 5;

	public static final int G722_64K = 6;

	public static final int G722_56K = 7;

	public static final int G722_48K = 8;

	public static final int G7231 = 9;

	public static final int G728 = 10;

	public static final int G729 = 11;

	public static final int G729ANNEXA = 12;

	/**
	 * Jumps from 12 to 15; no constants are defined for 13 or 14.
	 */
	public static final int ACY_G729AASSN = 15;

	public static final int DATA64 = 32;

	public static final int DATA56 = 33;
	
	public static final int GSM = 80;

    /**
     * At 25, this sits below GSM's 80 even though it is declared after it.
     */
    public static final int WIDEBAND_256K = 25;
	
}
