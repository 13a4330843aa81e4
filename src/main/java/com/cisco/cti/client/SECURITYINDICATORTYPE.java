package com.cisco.cti.client;

/**
 * Indicates the enabled status of security features
 */
public interface SECURITYINDICATORTYPE {
	/**
	 * Only 0 reports keys as available; 1 to 3 each report another state.
	 */
	public static final int MEDIA_ENCRYPT_KEYS_AVAILABLE	= 0;
	public static final int MEDIA_ENCRYPT_USER_NOT_AUTHORIZED = 1;
	public static final int MEDIA_ENCRYPT_KEYS_UNAVAILABLE	= 2;
	public static final int MEDIA_NOT_ENCRYPTED				 = 3;
}
