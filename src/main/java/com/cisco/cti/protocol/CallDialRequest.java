/*
 * A CallRequest carrying a destination address string, with the constant 64 as the superclass's
 * second argument; the field array is computed once at class load and returned unchanged by
 * getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallDialRequest extends CallRequest {
    static Class cachedClass;
    private static final Field[] calculateSerializableFields;
    
    public String destAddress;
    
    static {
        calculateSerializableFields = calculateSerializableFields((cachedClass != null) ? cachedClass : (CallDialRequest.cachedClass = classForName("com.cisco.cti.protocol.CallDialRequest")));
    }
    
    /**
     * Leaves eventID at 0 and destAddress null until the public field is assigned.
     */
    public CallDialRequest() {
        super(0, 64);
    }
    
    public CallDialRequest(final int eventID, final int requestAppID, final int localDevID, final int seqNum, final int timeout, final String destAddress) {
        super(eventID, 64, requestAppID, localDevID, seqNum, timeout);
        this.destAddress = destAddress;
    }
    
    @Override
    final Field[] getSerializableFields() {
        return CallDialRequest.calculateSerializableFields;
    }
    
    /**
     * Rethrows a missing class as NoClassDefFoundError, which the static initializer is allowed to
     * throw.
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
