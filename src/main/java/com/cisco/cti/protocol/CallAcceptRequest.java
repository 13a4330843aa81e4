/*
 * Holds a CallRequest that also carries a media device name and a media resource id, with the
 * constant 50 fixed as the superclass's second constructor argument. The static initializer
 * computes the field array once per class, and getSerializableFields returns that shared array to
 * every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallAcceptRequest extends CallRequest {
    static Class cachedClass;
    private static final Field[] calculateSerializableFields;
    
    public String mediaDeviceName;
    public int mediaResourceId;
    
    static {
        // Runs once at class load: classForName stores the Class in cachedClass, and that Class is
        // what the field array is built from.
        calculateSerializableFields = calculateSerializableFields((cachedClass != null) ? cachedClass : (CallAcceptRequest.cachedClass = classForName("com.cisco.cti.protocol.CallAcceptRequest")));
    }
    
    public CallAcceptRequest() {
        super(0, 50);
    }
    
    public CallAcceptRequest(final int eventID, final int requestAppID, final int localDevID, final int seqNum, final int timeout, final String mediaDeviceName, final int mediaResourceId) {
        super(eventID, 50, requestAppID, localDevID, seqNum, timeout);
        this.mediaDeviceName = mediaDeviceName;
        this.mediaResourceId = mediaResourceId;
    }
    
    @Override
    final Field[] getSerializableFields() {
        return CallAcceptRequest.calculateSerializableFields;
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
