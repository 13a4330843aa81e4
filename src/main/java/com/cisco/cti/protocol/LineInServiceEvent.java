/*
 * Line event of type 114 with no data beyond the call-manager and line identifiers inherited from
 * LineEvent; its field list is computed once when the class initializes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineInServiceEvent extends LineEvent {
    static Class cachedClass;
    
    public LineInServiceEvent() {
        super(114);
    }
    
    public LineInServiceEvent(int lineCallManagerID, int lineID) {
        super(114, lineCallManagerID, lineID);
    }
    
    final Field[] getSerializableFields() {
        return calculateSerializableFields;
    }
    
    /**
     * cachedClass is still null at this point, so the lookup goes through classForName.
     */
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.LineInServiceEvent")) : cachedClass);
    
    static final Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
