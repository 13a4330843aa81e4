/*
 * Line event of type 123 that carries an array of call-forward information for one line; the
 * constructor stores the array reference as given and does not copy it.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineForwardEvent extends LineEvent {
    static Class cachedClass;
    public CtiCallForwardInformation[] forwardArray;
    
    public LineForwardEvent() {
        super(123);
    }
    
    public LineForwardEvent(int lineCallManagerID, int lineID, CtiCallForwardInformation[] forwardArray) {
        super(123, lineCallManagerID, lineID);
        this.forwardArray = forwardArray;
    }
    
    final Field[] getSerializableFields() {
        return calculateSerializableFields;
    }
    
    /**
     * This is built during class initialization. cachedClass starts null, so classForName resolves
     * this class, and a ClassNotFoundException there becomes a NoClassDefFoundError.
     */
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.LineForwardEvent")) : cachedClass);
    
    static final Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
