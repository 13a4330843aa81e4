/*
 * A CallRequest with the same five extra fields as the blind conference request but the constant
 * 56 as the superclass's second argument. The static initializer computes the field array once,
 * and getSerializableFields returns that one array for every instance, so instances never
 * recompute it.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallBlindTransferRequest extends CallRequest {
    static Class cachedClass;
    private static final Field[] calculateSerializableFields;
    
    public int newGlobalCallManagerID;
    public int newGlobalCallID;
    public String callingAddress;
    public String destAddress;
    public byte[] userData;
    
    static {
        calculateSerializableFields = calculateSerializableFields((cachedClass != null) ? cachedClass : (CallBlindTransferRequest.cachedClass = classForName("com.cisco.cti.protocol.CallBlindTransferRequest")));
    }
    
    /**
     * Passes 0 as eventID and leaves both ids at 0 and the addresses and userData null until they
     * are set through the public fields.
     */
    public CallBlindTransferRequest() {
        super(0, 56);
    }
    
    public CallBlindTransferRequest(final int eventID, final int requestAppID, final int localDevID, final int seqNum, final int timeout, final int newGlobalCallManagerID, final int newGlobalCallID, final String callingAddress, final String destAddress, final byte[] userData) {
        super(eventID, 56, requestAppID, localDevID, seqNum, timeout);
        this.newGlobalCallManagerID = newGlobalCallManagerID;
        this.newGlobalCallID = newGlobalCallID;
        this.callingAddress = callingAddress;
        this.destAddress = destAddress;
        this.userData = userData;
    }
    
    @Override
    final Field[] getSerializableFields() {
        return CallBlindTransferRequest.calculateSerializableFields;
    }
    
    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError, which, being unchecked, can leave
     * the static initializer.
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
