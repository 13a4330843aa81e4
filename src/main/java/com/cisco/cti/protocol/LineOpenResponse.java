/*
 * Response of type 38 that returns an auto-accept status together with a call-manager ID and line
 * ID, kept by LineResponse; that pair is the same kind the LineRequest constructors take.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineOpenResponse extends LineResponse {
    static Class cachedClass;
    public int autoAcceptStatus;
    
    public LineOpenResponse() {
        super(38);
    }
    
    /**
     * The transaction ID is forwarded as LineResponse's request ID.
     */
    public LineOpenResponse(int transactionID, int lineCallManagerID, int lineID, int autoAcceptStatus) {
        super(38, transactionID, lineCallManagerID, lineID);
        this.autoAcceptStatus = autoAcceptStatus;
    }
    
    final Field[] getSerializableFields() {
        return calculateSerializableFields;
    }
    
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.LineOpenResponse")) : cachedClass);
    
    static final Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
