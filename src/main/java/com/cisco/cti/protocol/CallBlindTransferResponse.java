/*
 * A Response subclass without fields of its own, fixed to the constant 57 in both constructors,
 * whose field array is computed once at class load and shared.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallBlindTransferResponse extends Response {
    static Class cachedClass;
    private static final Field[] calculateSerializableFields;
    
    static {
        // cachedClass is filled by classForName on this first use, and the resulting Class is the
        // one whose fields are computed.
        calculateSerializableFields = calculateSerializableFields((cachedClass != null) ? cachedClass : (CallBlindTransferResponse.cachedClass = classForName("com.cisco.cti.protocol.CallBlindTransferResponse")));
    }
    
    public CallBlindTransferResponse() {
        super(57);
    }
    
    public CallBlindTransferResponse(final int requestAppID) {
        super(57, requestAppID);
    }
    
    @Override
    final Field[] getSerializableFields() {
        return CallBlindTransferResponse.calculateSerializableFields;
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
