package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNCallID;

/**
 * A pair of Call Manager id/Call id for a CallHandle.
 */
final class CallHandle {
	final int callManagerID, callID, instanceID;

	/**
	 * <CODE>CallHandle</CODE> constructor
	 * 
	 * @param  callManagerID The ID of the call manager.
	 * @param  callID The ID of the call.
	 * @param  instanceID The ID of the call instance.
	 */
	CallHandle(int callManagerID, int callID, int instanceID) {
		this.callManagerID = callManagerID;
		this.callID = callID;
		this.instanceID = instanceID;
	}

	/**
	 * <CODE>CallHandle</CODE> constructor.
	 */
	CallHandle() {
		this(0, 0, 0);
	}

	/**
	 * Retrieve true if CallHandle-to-compare equals this CallHandle.
	 * All ids must be the same.
	 * 
	 * @param  obj The user specified object to compare with.
	 * @return <code>true</code> If they are equal, otherwise <code>false</code>
	 */
	public final boolean equals(Object obj) {
		if (obj == null || !(obj instanceof CallHandle)) {
			return false;
		}

		CallHandle callhandle_ = (CallHandle) obj;
		return (callID == callhandle_.callID) && (callManagerID == callhandle_.callManagerID) && (instanceID == callhandle_.instanceID);
	}

	/**
	 * Retrieve String representation of a CallHandle object.
	 * 
	 * @return String  String representation of a CallHandle object.
	 */
	public final String toString() {
		// Prints only callManagerID and callID, so handles differing only in instanceID print
		// alike but are not equal.
		return new StringBuffer().append("(").append(callManagerID).append(",").append(callID).append(")").toString();
	}

	/**
	 * Retrieve the hashcode for a CallHandle object
	 * 
	 * @return Hashcode used to index this object in a hashtable.
	 */
	public final int hashCode() {
		// Hashes on callID alone. This stays consistent with equals because equal handles share
		// callID, but the same call on other managers or instances collides.
		return callID;
	}

	/**
	 * Convert from CallHandle to CCNCallId.
	 * <P>
	 * @return the CCN call ID.
	 */
	final CCNCallID toCCNCallID() {
		// instanceID is dropped, so distinct handles can yield the same CCNCallID.
		return new CCNCallID(callManagerID, callID);
	}
}
