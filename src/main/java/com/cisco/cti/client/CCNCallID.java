/*
 * Value key for a call leg. The fields are public, so changing one after the id is stored in a
 * hash map strands the entry.
 */
package com.cisco.cti.client;

/**
 * Identifies one leg of a call. Equal ids denote the same leg.
 */
public class CCNCallID {
	public int callManagerID;
	public int callLegID;

	public CCNCallID(int callManagerID, int callLegID) {
		this.callManagerID = callManagerID;
		this.callLegID = callLegID;
	}

	public boolean equals(Object o) {
		if (!(o instanceof CCNCallID))
			return false;
		CCNCallID other = (CCNCallID) o;
		return callManagerID == other.callManagerID && callLegID == other.callLegID;
	}

	/**
	 * (1, 5) hashes to 36, while (0, 31) and (1, 0) both hash to 31 and only equals tells them
	 * apart.
	 */
	public int hashCode() {
		return callManagerID * 31 + callLegID;
	}

	public String toString() {
		return "CallID=" + callManagerID + "/" + callLegID;
	}
}
