/*
 * Line event of type 113 that adds a single int reason to the call-manager and line identifiers
 * from LineEvent. Its serializable field list is built once during class initialization and is
 * shared by every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineOutOfServiceEvent extends LineEvent {
    static Class cachedClass;
    public int reason;
    
    /**
     * Leaves the reason and both identifiers at 0.
     */
    public LineOutOfServiceEvent() {
        super(113);
    }
    
    public LineOutOfServiceEvent(int lineCallManagerID, int lineID, int reason) {
        super(113, lineCallManagerID, lineID);
        this.reason = reason;
    }
    
    final Field[] getSerializableFields() {
        return calculateSerializableFields;
    }
    
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.LineOutOfServiceEvent")) : cachedClass);
    
    static final Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
