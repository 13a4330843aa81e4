/*
 * Two integer codes for media resource kinds: conference is zero, IVR is one.
 */
package com.cisco.cti.client;

public interface MEDIARESOURCETYPE {
	public static final int CONFERENCE = 0;

	public static final int IVR = 1;
}
