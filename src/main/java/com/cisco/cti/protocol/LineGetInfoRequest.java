/*
 * Request of type 45 with no fields of its own. It addresses a line through the call-manager ID
 * and line ID kept by LineRequest, and its reflected field list is computed once at class load.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineGetInfoRequest extends LineRequest {
    static Class cachedClass;
    
    /**
     * Transaction ID 0, with both line IDs left at 0.
     */
    public LineGetInfoRequest() {
        super(0, 45);
    }
    
    public LineGetInfoRequest(int transactionID, int lineCallManagerID, int lineID) {
        super(transactionID, 45, lineCallManagerID, lineID);
    }
    
    final Field[] getSerializableFields() {
        return calculateSerializableFields;
    }
    
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.LineGetInfoRequest")) : cachedClass);
    
    static final Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
