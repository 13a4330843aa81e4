/*
 * A Response subclass with no fields of its own that passes the constant 55 to Response in both
 * constructors; its field array is built once at class load.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallBlindConferenceResponse extends Response {
    static Class cachedClass;
    private static final Field[] calculateSerializableFields;
    
    static {
        calculateSerializableFields = calculateSerializableFields((cachedClass != null) ? cachedClass : (CallBlindConferenceResponse.cachedClass = classForName("com.cisco.cti.protocol.CallBlindConferenceResponse")));
    }
    
    public CallBlindConferenceResponse() {
        super(55);
    }
    
    /**
     * Only the request application id varies between instances; the constant 55 is fixed for this
     * class.
     */
    public CallBlindConferenceResponse(final int requestAppID) {
        super(55, requestAppID);
    }
    
    @Override
    final Field[] getSerializableFields() {
        return CallBlindConferenceResponse.calculateSerializableFields;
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
