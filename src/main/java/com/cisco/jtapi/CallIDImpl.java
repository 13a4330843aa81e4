package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.jtapi.extensions.CiscoCall;
import com.cisco.jtapi.extensions.CiscoCallID;

// CallIDImpl is a wrapper for CCNGlobalCallID.  It leverages
//  the internal equals method of CCNGlobalCallID.
public class CallIDImpl extends UniqueID implements CiscoCallID {

    CCNGlobalCallID ccnCallID;
    CiscoCall call;

    /**
     * callID must be non-null. Its callID and callManagerID also set the UniqueID part. call may
     * be null.
     */
    public CallIDImpl(CCNGlobalCallID callID, CiscoCall call) {

        super(callID.callID, callID.callManagerID);
        ccnCallID = callID;
        this.call = call;
    }

    /**
	 * Get the call associated with this call ID.
	 */
    public final CiscoCall getCall() {

        return call;
    }

    /**
	 * Two CallIDImpls are equal if their CCNGlobalCallIDs are equal.	 */
    public final boolean equals(Object callID) {

        // Only the wrapped CCNGlobalCallID is compared. The associated call is ignored, so two
        // wrappers of equal IDs are equal even with different calls.
        if (callID == null || !(callID instanceof CallIDImpl)) {
            return false;
        }
        else {
            return ccnCallID.equals(((CallIDImpl) callID).ccnCallID);
        }
    }

    /**
	 * Gets the ID of the call manager for this call ID.
	 */
    public final int getCallManagerID() {
        return ccnCallID.callManagerID;
    }

    /**
	 * Gets the globally unique ID for the call associated with
     * this call ID.
	 */
    public final int getGlobalCallID() {
        return ccnCallID.callID;
    }
}
