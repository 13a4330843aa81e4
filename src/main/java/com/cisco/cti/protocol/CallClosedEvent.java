/*
 * A CallEvent that adds an int reason code, with the constant 84 passed as CallEvent's first
 * argument; the field array is computed once at class load and shared by all instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallClosedEvent extends CallEvent {
    static Class cachedClass;
    private static final Field[] calculateSerializableFields;
    
    public int reason;
    
    static {
        calculateSerializableFields = calculateSerializableFields((cachedClass != null) ? cachedClass : (CallClosedEvent.cachedClass = classForName("com.cisco.cti.protocol.CallClosedEvent")));
    }
    
    public CallClosedEvent() {
        super(84);
    }
    
    /**
     * CallEvent takes the constant first and eventID second, the reverse of CallRequest, so keep
     * that order when changing the arguments.
     */
    public CallClosedEvent(final int eventID, final int requestAppID, final int localDevID, final int seqNum, final int reason) {
        super(84, eventID, requestAppID, localDevID, seqNum);
        this.reason = reason;
    }
    
    @Override
    final Field[] getSerializableFields() {
        return CallClosedEvent.calculateSerializableFields;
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
