/*
 * Terminal event whose getErrorCode int is compared against these constants; the codes 6 to 8, 10
 * and 11 are not contiguous.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermRegistrationFailedEv extends CiscoTermEv
{
	public static final int ID = 1073745937;

	public final static int MEDIA_CAPABILITY_MISMATCH = 10;
	public final static int MEDIA_ALREADY_TERMINATED_NONE = 6;
	public final static int MEDIA_ALREADY_TERMINATED_STATIC = 7;
	public final static int MEDIA_ALREADY_TERMINATED_DYNAMIC = 8;
	public final static int OWNER_NOT_ALIVE = 11;

	public int getErrorCode();


}
