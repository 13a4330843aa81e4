/*
 * Transport protocol codes: TCP is one, UDP is two.
 */
package com.cisco.cti.client;

public interface TRANSPORTTYPE {
	public static final int TRANSPORT_TYPE_TCP = 1;

	public static final int TRANSPORT_TYPE_UDP = 2;
}
