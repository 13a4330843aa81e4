/*
 * A CallRequest carrying a media device name and a media resource id, with the constant 52 as the
 * superclass's second argument; its fields match the accept request and only the constant differs.
 * The field array is computed once when the class loads and is returned unchanged by
 * getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallAnswerRequest extends CallRequest {
    static Class cachedClass;
    private static final Field[] calculateSerializableFields;
    
    public String mediaDeviceName;
    public int mediaResourceId;
    
    static {
        calculateSerializableFields = calculateSerializableFields((cachedClass != null) ? cachedClass : (CallAnswerRequest.cachedClass = classForName("com.cisco.cti.protocol.CallAnswerRequest")));
    }
    
    /**
     * Leaves eventID at 0, mediaDeviceName null and mediaResourceId 0 until the public fields are
     * set.
     */
    public CallAnswerRequest() {
        super(0, 52);
    }
    
    public CallAnswerRequest(final int eventID, final int requestAppID, final int localDevID, final int seqNum, final int timeout, final String mediaDeviceName, final int mediaResourceId) {
        super(eventID, 52, requestAppID, localDevID, seqNum, timeout);
        this.mediaDeviceName = mediaDeviceName;
        this.mediaResourceId = mediaResourceId;
    }
    
    @Override
    final Field[] getSerializableFields() {
        return CallAnswerRequest.calculateSerializableFields;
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
