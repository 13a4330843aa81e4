package com.cisco.cti.client;

/**
 * Types of changes to a user's profile notified to a provider.
 */
public interface PROVIDERUSERNOTIFYTYPE
{
	/**
	 * No change between the user's profile and this provider object.
	 */
	public static final int NONE					= 0;

	/**
	 * User has a new device that was not previously assigned to him.
	 */
	public static final int DEVICEADD				= 1;

	/**
	 * User had a device that has been removed from his assigned list.
	 */
	public static final int DEVICEREMOVE			= 2;

	/**
	 * User had a device that was modified.
	 */
	public static final int DEVICECHANGE			= 4;

	/**
	 * The user has been removed from the database. Provider is now
	 * invalid.
	 */
	public static final int USERDELETED				= 8;

    /**
     * A device has been removed from the database (all users associated with the device receive this).
     */
	public static final int DEVICEDELETEDFROMDB		= 9;

	/**
	 * User's Superprovider membership has been altered - either an added
	 * 	association or a removal. Primary effect is on the Provider.
	 */
	public static final int SUPERPROVIDERCHANGED	= 16;

	/**
	 * Like the other values except DEVICEDELETEDFROMDB, this is a single bit. That one is 9, which
	 * equals USERDELETED plus DEVICEADD, so a bit test for either of those also matches it.
	 */
	public static final int CGPNCHANGED				= 32;

	public static final int PARKDNMONITORCHANGED	= 64;
}
