/*
 * A Response subclass with no fields of its own that hands the constant 59 to Response in both
 * constructors and returns one shared field array computed at class load.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallCloseResponse extends Response {
    static Class cachedClass;
    private static final Field[] calculateSerializableFields;
    
    static {
        calculateSerializableFields = calculateSerializableFields((cachedClass != null) ? cachedClass : (CallCloseResponse.cachedClass = classForName("com.cisco.cti.protocol.CallCloseResponse")));
    }
    
    public CallCloseResponse() {
        super(59);
    }
    
    public CallCloseResponse(final int requestAppID) {
        super(59, requestAppID);
    }
    
    @Override
    final Field[] getSerializableFields() {
        return CallCloseResponse.calculateSerializableFields;
    }
    
    /**
     * Wraps a ClassNotFoundException in NoClassDefFoundError, so a missing class fails class
     * initialization with an unchecked error.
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
