/*
 * Response of type 125 that carries an array of call-forward information for a line, together with
 * the request ID and the line identifiers held by LineResponse.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineGetForwardInfoResponse extends LineResponse {
    static Class cachedClass;
    public CtiCallForwardInformation[] CtiFwdArray;
    
    public LineGetForwardInfoResponse() {
        super(125);
    }
    
    /**
     * The array comes second in the argument list, but the IDs are passed up in the order request
     * ID, call-manager ID, line ID.
     */
    public LineGetForwardInfoResponse(int reqID, CtiCallForwardInformation[] fwdArray, int mgrID, int lineID) {
        super(125, reqID, mgrID, lineID);
        this.CtiFwdArray = fwdArray;
    }
    
    final Field[] getSerializableFields() {
        return calculateSerializableFields;
    }
    
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.LineGetForwardInfoResponse")) : cachedClass);
    
    static final Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
