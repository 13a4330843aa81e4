/*
 * Uses the same value-key scheme as CCNCallID, over a manager id and a call id. A CCNCallID and a
 * CCNGlobalCallID are never equal, because each equals checks its own type.
 */
package com.cisco.cti.client;

/**
 * Identifies a call across all its legs. Equal ids denote the same call, so the
 * id can be used as a hash key.
 */
public class CCNGlobalCallID {
	public int callManagerID;
	public int callID;

	public CCNGlobalCallID(int callManagerID, int callID) {
		this.callManagerID = callManagerID;
		this.callID = callID;
	}

	public boolean equals(Object o) {
		if (!(o instanceof CCNGlobalCallID))
			return false;
		CCNGlobalCallID other = (CCNGlobalCallID) o;
		return callManagerID == other.callManagerID && callID == other.callID;
	}

	public int hashCode() {
		return callManagerID * 31 + callID;
	}

	public String toString() {
		return "GCID=" + callManagerID + "/" + callID;
	}
}
