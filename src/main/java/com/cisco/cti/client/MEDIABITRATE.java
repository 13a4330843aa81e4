/*
 * Two integer codes naming media bit rates, numbered from one.
 */
package com.cisco.cti.client;

public interface MEDIABITRATE {
	public static final int RATE_5_3 = 1;

	public static final int RATE_6_4 = 2;
}
