/*
 * A CallRequest with no fields beyond those of CallRequest, using the constant 58 as the
 * superclass's second argument; its field array is computed once at class load and returned to
 * every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallCloseRequest extends CallRequest {
    static Class cachedClass;
    private static final Field[] calculateSerializableFields;
    
    static {
        calculateSerializableFields = calculateSerializableFields((cachedClass != null) ? cachedClass : (CallCloseRequest.cachedClass = classForName("com.cisco.cti.protocol.CallCloseRequest")));
    }
    
    public CallCloseRequest() {
        super(0, 58);
    }
    
    /**
     * Every argument goes straight to CallRequest, with 58 inserted after eventID, because this
     * class adds no state of its own.
     */
    public CallCloseRequest(final int eventID, final int requestAppID, final int localDevID, final int seqNum, final int timeout) {
        super(eventID, 58, requestAppID, localDevID, seqNum, timeout);
    }
    
    @Override
    final Field[] getSerializableFields() {
        return CallCloseRequest.calculateSerializableFields;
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
