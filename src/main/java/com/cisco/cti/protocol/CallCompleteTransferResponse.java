/*
 * A Response subclass with no extra fields that gives Response the constant 63 in both
 * constructors; its single field array is built at class load and shared.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallCompleteTransferResponse extends Response {
    static Class cachedClass;
    private static final Field[] calculateSerializableFields;
    
    static {
        // Runs once per class load: classForName resolves the class and stores it in cachedClass,
        // and the result is passed to calculateSerializableFields.
        calculateSerializableFields = calculateSerializableFields((cachedClass != null) ? cachedClass : (CallCompleteTransferResponse.cachedClass = classForName("com.cisco.cti.protocol.CallCompleteTransferResponse")));
    }
    
    public CallCompleteTransferResponse() {
        super(63);
    }
    
    public CallCompleteTransferResponse(final int requestAppID) {
        super(63, requestAppID);
    }
    
    @Override
    final Field[] getSerializableFields() {
        return CallCompleteTransferResponse.calculateSerializableFields;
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
