/*
 * Integer codes for a line's auto-accept setting: zero is off, one is on.
 */
package com.cisco.cti.client;

public interface LINEAUTOACCEPTSTATUS {
	public static final int AUTOACCEPT_OFF = 0;

	public static final int AUTOACCEPT_ON = 1;
}
