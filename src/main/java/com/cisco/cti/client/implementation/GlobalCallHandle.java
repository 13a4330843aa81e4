package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNGlobalCallID;

/**
 * GlobalCallHandle is a pair of a Call Manager id and Global call id. It is used
 * as an index in the collection of opened CCN Calls.
 */
final class GlobalCallHandle {
	final int	callManagerID, callID;

	/**
	 * <CODE>GlobalCallHandle</CODE> constructor.
	 * <P>
	 * @param  cmid Call Manager id
	 * @param  callid The id of the call.
	 */
	GlobalCallHandle(int cmid, int callid) {
		callManagerID = cmid;
		callID = callid;
	}

	/**
	 * <CODE>GlobalCallHandle</CODE> constructor.
	 */
	GlobalCallHandle() {
		this(0, 0);
	}

	/**
	 * Retrieve true if GlobalCallHandle-2-compare equals this GlobalCallHandle.
	 * <P>
	 * @param	obj		The Call Handle to be compared to.
	 * @return boolean Result of the comparison. (true/false)
	 */
	public final boolean equals( Object obj) {
		if ( obj == null || !(obj instanceof GlobalCallHandle) ) {
			return false;
		}
		
		GlobalCallHandle call = (GlobalCallHandle)obj;
		return (callID == call.callID && callManagerID == call.callManagerID);
	}

	/**
	 * Retrieve hashcode for a GlobalCallHandle.
	 * <P>
	 * @return int Hashcode used to index this object in a hashtable.
	 */
	public final int hashCode() {
		// Hashes on callID only, which matches equals since equal handles share callID. The same
		// call id on different managers collides.
		return callID;
	}

	/**
	 * Retrieve String representation of a GlobalCallHandle.
	 * <P>
	 * @return String	String representation of a GlobalCallHandle object.
	 */
	public final String toString() {
		// The order is call id first, for example (7/2) for call 7 on manager 2, which is the
		// reverse of CallHandle's (manager,call) format.
		return "("+callID+"/"+callManagerID+")";
	}

	/**
	 * Convert from GlobalCallHandle to CCNGlobalCallID.
	 */
	final CCNGlobalCallID toCCNGlobalCallID() {
		return new CCNGlobalCallID(callManagerID, callID);
	}

	/**
	 * Static method to obtain a GlobalCallHandle instance from a GlobalCallID.
	 *@param	globalCallID_	The GlobalCallID instance to convert.
	 */
	static final GlobalCallHandle fromCCNGlobalCallID(CCNGlobalCallID globalCallID_) {
		// The fields are read directly, so a null argument throws NullPointerException.
		return new GlobalCallHandle(globalCallID_.callManagerID, globalCallID_.callID);
	}
}
