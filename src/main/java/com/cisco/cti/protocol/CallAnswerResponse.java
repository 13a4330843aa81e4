/*
 * A Response subclass with no fields of its own that passes the constant 53 to Response from both
 * constructors and shares one field array, computed at class load, across all instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallAnswerResponse extends Response {
    static Class cachedClass;
    private static final Field[] calculateSerializableFields;
    
    static {
        calculateSerializableFields = calculateSerializableFields((cachedClass != null) ? cachedClass : (CallAnswerResponse.cachedClass = classForName("com.cisco.cti.protocol.CallAnswerResponse")));
    }
    
    public CallAnswerResponse() {
        super(53);
    }
    
    public CallAnswerResponse(final int requestAppID) {
        super(53, requestAppID);
    }
    
    @Override
    final Field[] getSerializableFields() {
        return CallAnswerResponse.calculateSerializableFields;
    }
    
    /**
     * Converts a missing class into NoClassDefFoundError, an unchecked error, so the static
     * initializer needs no try block of its own.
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
