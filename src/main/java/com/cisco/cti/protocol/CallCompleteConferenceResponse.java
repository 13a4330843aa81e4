/*
 * A Response subclass with no fields of its own that passes the constant 61 to Response from both
 * constructors and shares one field array computed at class load.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallCompleteConferenceResponse extends Response {
    static Class cachedClass;
    private static final Field[] calculateSerializableFields;
    
    static {
        calculateSerializableFields = calculateSerializableFields((cachedClass != null) ? cachedClass : (CallCompleteConferenceResponse.cachedClass = classForName("com.cisco.cti.protocol.CallCompleteConferenceResponse")));
    }
    
    public CallCompleteConferenceResponse() {
        super(61);
    }
    
    public CallCompleteConferenceResponse(final int requestAppID) {
        super(61, requestAppID);
    }
    
    @Override
    final Field[] getSerializableFields() {
        return CallCompleteConferenceResponse.calculateSerializableFields;
    }
    
    /**
     * Turns ClassNotFoundException into the unchecked NoClassDefFoundError and keeps its message,
     * since the static initializer may not throw a checked exception.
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
