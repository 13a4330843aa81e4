/*
 * Request of type 121 that sends an array of call-forward information to a line identified by
 * call-manager ID and line ID; the constructor stores the array as given and does not copy it.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineSetForwardRequest extends LineRequest {
    static Class cachedClass;
    public CtiCallForwardInformation[] FwdDestnInfo;
    
    public LineSetForwardRequest() {
        super(0, 121);
    }
    
    public LineSetForwardRequest(int transactionID, int lineCallManagerID, int lineID, CtiCallForwardInformation[] fwdDestnInfo) {
        super(transactionID, 121, lineCallManagerID, lineID);
        this.FwdDestnInfo = fwdDestnInfo;
    }
    
    /**
     * Returns the static array computed once for this class, not a copy, so every instance shares
     * it.
     */
    final Field[] getSerializableFields() {
        return calculateSerializableFields;
    }
    
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.LineSetForwardRequest")) : cachedClass);
    
    static final Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
