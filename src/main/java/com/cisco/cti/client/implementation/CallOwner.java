package com.cisco.cti.client.implementation;

/**
 * Required interface by a class that owns Call objects (Device or
 * Provider).  It receives the callClosed callback.
 */
interface CallOwner {
	/**
	 * Called when the call is closed.
	 * @param callobject_ The call object.
	 */
	void callClosed(Call callobject_);
}
