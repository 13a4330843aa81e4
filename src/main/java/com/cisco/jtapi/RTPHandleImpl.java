/*
 * Wraps a CCNCallID, a call object and a terminal as a handle whose number comes from the UniqueID
 * base. Equality is decided by the CCNCallID alone.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.ICCNCall;
import com.cisco.jtapi.extensions.CiscoRTPHandle;

class RTPHandleImpl extends UniqueID implements CiscoRTPHandle {
    CCNCallID ccnCallID;
    ICCNCall callLegID;
    TerminalImpl callManagerID;

    RTPHandleImpl(CCNCallID ccnCallID, ICCNCall ccnCall, TerminalImpl cmTerminal) {
        // The base is seeded from the call ID's callLegID and callManagerID, so getHandle's
        // intValue derives from those two fields.
        super(ccnCallID.callLegID, ccnCallID.callManagerID);
        this.ccnCallID = ccnCallID;
        callLegID = ccnCall;
        callManagerID = cmTerminal;
    }

    final CCNCallID getCCNCallID() {
        return ccnCallID;
    }

    final ICCNCall getCallLegID() {
        return callLegID;
    }

    final TerminalImpl getCallManagerID() {
        return callManagerID;
    }

    public final int getHandle() {
        return intValue();
    }

    /**
     * Compares only the wrapped CCNCallID. The call and terminal fields are ignored, and
     * subclasses also pass the instanceof test.
     */
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof RTPHandleImpl))
            return false;
        return ccnCallID.equals(((RTPHandleImpl) obj).ccnCallID);
    }
}
