/*
 * A Response subclass with no fields of its own that passes the constant 51 to Response from both
 * constructors; its field array is computed once at class load and shared by all instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallAcceptResponse extends Response {
    static Class cachedClass;
    private static final Field[] calculateSerializableFields;
    
    static {
        calculateSerializableFields = calculateSerializableFields((cachedClass != null) ? cachedClass : (CallAcceptResponse.cachedClass = classForName("com.cisco.cti.protocol.CallAcceptResponse")));
    }
    
    public CallAcceptResponse() {
        super(51);
    }
    
    public CallAcceptResponse(final int requestAppID) {
        super(51, requestAppID);
    }
    
    @Override
    final Field[] getSerializableFields() {
        return CallAcceptResponse.calculateSerializableFields;
    }
    
    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError, because the static
     * initializer cannot throw a checked exception.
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
