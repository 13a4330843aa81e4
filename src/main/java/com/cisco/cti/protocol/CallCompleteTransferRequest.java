/*
 * A CallRequest with the same two consult fields as the complete conference request but the
 * constant 62 as the superclass's second argument. The field array is computed once when the class
 * loads, and getSerializableFields returns that same array to each instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallCompleteTransferRequest extends CallRequest {
    static Class cachedClass;
    private static final Field[] calculateSerializableFields;
    
    public int consultCallManagerID;
    public int consultCallLegID;
    
    static {
        calculateSerializableFields = calculateSerializableFields((cachedClass != null) ? cachedClass : (CallCompleteTransferRequest.cachedClass = classForName("com.cisco.cti.protocol.CallCompleteTransferRequest")));
    }
    
    public CallCompleteTransferRequest() {
        super(0, 62);
    }
    
    /**
     * The superclass is set up first, with 62 placed between eventID and requestAppID, and then
     * the two consult ids are assigned.
     */
    public CallCompleteTransferRequest(final int eventID, final int requestAppID, final int localDevID, final int seqNum, final int timeout, final int consultCallManagerID, final int consultCallLegID) {
        super(eventID, 62, requestAppID, localDevID, seqNum, timeout);
        this.consultCallManagerID = consultCallManagerID;
        this.consultCallLegID = consultCallLegID;
    }
    
    @Override
    final Field[] getSerializableFields() {
        return CallCompleteTransferRequest.calculateSerializableFields;
    }
    
    static final Class classForName(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
