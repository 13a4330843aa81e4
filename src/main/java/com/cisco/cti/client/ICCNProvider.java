package com.cisco.cti.client;

/**
 * This is an interface to the provider: the session with the server through
 * which devices, lines and calls are reached.
 */
public interface ICCNProvider {

	/**
	 * Get the lock that guards the lines shared by several devices.
	 */
	public Object			getSharedlineLock();

	/**
	 * Get a new global call id from the server, for a call about to be made.
	 */
	public CCNGlobalCallID	CreateGlobalCallID() throws CCNException;
}
