/*
 * Integer reason codes for a closed provider session; the names 0x0 through 0x7 match the reasons
 * listed for ICCNProviderEvents.ProviderClosed.
 */
package com.cisco.cti.client;

/**
 * Reasons for a closed Provider Session.
 *
 */
public class PROVIDERCLOSEREASON {
	public static final int REASON_NONE				= 0x0;
	public static final int HEARTBEAT_MISSED		= 0x1;
	public static final int UNEXPECTEDSHUTDOWN		= 0x2;
	public static final int APPLICATIONREQUEST		= 0x3;
	public static final int PROVIDEROPENFAILURE		= 0x4;
	public static final int USERDELETED				= 0x5;
	public static final int SUPERPROVIDER_REMOVE	= 0x6;
	public static final int ALLOTHER_REASON			= 0x7;

	/**
	 * A second group starting at 100, kept apart from the 0x0–0x7 range above; ProviderClosed's
	 * documented reasons list none of these four.
	 */
	public static final int LOGINNOTALLOWED			= 100;
	public static final int LOGINFAILED				= 101;
	public static final int INCOMPATIBLEPROTOCOL	= 102;
	public static final int UNKNOWN					= 103;
}
