/*
 * A Response subclass with no fields of its own that passes the constant 65 to Response from both
 * constructors; one field array is computed at class load and shared by every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallDialResponse extends Response {
    static Class cachedClass;
    private static final Field[] calculateSerializableFields;
    
    static {
        calculateSerializableFields = calculateSerializableFields((cachedClass != null) ? cachedClass : (CallDialResponse.cachedClass = classForName("com.cisco.cti.protocol.CallDialResponse")));
    }
    
    public CallDialResponse() {
        super(65);
    }
    
    /**
     * Only requestAppID differs between instances, while the constant 65 stays fixed.
     */
    public CallDialResponse(final int requestAppID) {
        super(65, requestAppID);
    }
    
    @Override
    final Field[] getSerializableFields() {
        return CallDialResponse.calculateSerializableFields;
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
