/*
 * Request of type 124 with no fields of its own, addressed to a line through the call-manager ID
 * and line ID that it passes to LineRequest along with the transaction ID.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineGetForwardInfoRequest extends LineRequest {
    static Class cachedClass;
    
    /**
     * Uses transaction ID 0 and leaves both line IDs at 0.
     */
    public LineGetForwardInfoRequest() {
        super(0, 124);
    }
    
    public LineGetForwardInfoRequest(int transactionID, int lineCallManagerID, int lineID) {
        super(transactionID, 124, lineCallManagerID, lineID);
    }
    
    final Field[] getSerializableFields() {
        return calculateSerializableFields;
    }
    
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.LineGetForwardInfoRequest")) : cachedClass);
    
    static final Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
