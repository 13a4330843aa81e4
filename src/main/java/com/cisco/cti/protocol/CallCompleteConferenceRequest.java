/*
 * A CallRequest that names the consult call by call manager id and call leg id, with the constant
 * 60 as the superclass's second argument. The static initializer builds the field array once, and
 * getSerializableFields returns it for every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallCompleteConferenceRequest extends CallRequest {
    static Class cachedClass;
    private static final Field[] calculateSerializableFields;
    
    public int consultCallManagerID;
    public int consultCallLegID;
    
    static {
        calculateSerializableFields = calculateSerializableFields((cachedClass != null) ? cachedClass : (CallCompleteConferenceRequest.cachedClass = classForName("com.cisco.cti.protocol.CallCompleteConferenceRequest")));
    }
    
    /**
     * Leaves eventID at 0 and both consult ids at 0 until the public fields are assigned.
     */
    public CallCompleteConferenceRequest() {
        super(0, 60);
    }
    
    public CallCompleteConferenceRequest(final int eventID, final int requestAppID, final int localDevID, final int seqNum, final int timeout, final int consultCallManagerID, final int consultCallLegID) {
        super(eventID, 60, requestAppID, localDevID, seqNum, timeout);
        this.consultCallManagerID = consultCallManagerID;
        this.consultCallLegID = consultCallLegID;
    }
    
    @Override
    final Field[] getSerializableFields() {
        return CallCompleteConferenceRequest.calculateSerializableFields;
    }
    
    /**
     * Gives NoClassDefFoundError in place of the checked ClassNotFoundException.
     */
    static final Class classForName(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
