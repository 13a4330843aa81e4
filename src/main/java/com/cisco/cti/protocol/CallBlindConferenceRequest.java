/*
 * A CallRequest that adds a new global call manager id and call id, calling and destination
 * addresses and a user-data byte array, with the constant 54 as the superclass's second argument.
 * The field array is computed once at class load, and every instance returns that same array from
 * getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallBlindConferenceRequest extends CallRequest {
    static Class cachedClass;
    private static final Field[] calculateSerializableFields;
    
    public int newGlobalCallManagerID;
    public int newGlobalCallID;
    public String callingAddress;
    public String destAddress;
    public byte[] userData;
    
    static {
        calculateSerializableFields = calculateSerializableFields((cachedClass != null) ? cachedClass : (CallBlindConferenceRequest.cachedClass = classForName("com.cisco.cti.protocol.CallBlindConferenceRequest")));
    }
    
    public CallBlindConferenceRequest() {
        super(0, 54);
    }
    
    /**
     * The userData array is stored by reference, not copied, so later changes to the caller's
     * array show in this request; null arguments are kept as null.
     */
    public CallBlindConferenceRequest(final int eventID, final int requestAppID, final int localDevID, final int seqNum, final int timeout, final int newGlobalCallManagerID, final int newGlobalCallID, final String callingAddress, final String destAddress, final byte[] userData) {
        super(eventID, 54, requestAppID, localDevID, seqNum, timeout);
        this.newGlobalCallManagerID = newGlobalCallManagerID;
        this.newGlobalCallID = newGlobalCallID;
        this.callingAddress = callingAddress;
        this.destAddress = destAddress;
        this.userData = userData;
    }
    
    @Override
    final Field[] getSerializableFields() {
        return CallBlindConferenceRequest.calculateSerializableFields;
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
