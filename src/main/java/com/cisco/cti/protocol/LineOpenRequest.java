/*
 * Request of type 37 that names a line by device name, line name and partition rather than by
 * numeric IDs, so it extends Request directly instead of LineRequest. It also carries a
 * LineEventFilter and an auto-accept status. The reflected field list is computed once at class
 * load.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineOpenRequest extends Request {
    static Class cachedClass;
    public String deviceName;
    public String lineName;
    public LineEventFilter filter;
    public int autoAcceptStatus;
    public String partition;
    
    public LineOpenRequest() {
        super(0, 37);
    }
    
    /**
     * The filter object is stored by reference, so later changes to it are seen through this
     * request.
     */
    public LineOpenRequest(int transactionID, final String deviceName, final String lineName, final LineEventFilter filter, final int autoAcceptStatus, final String partition) {
        super(transactionID, 37);
        this.deviceName = deviceName;
        this.lineName = lineName;
        this.filter = filter;
        this.autoAcceptStatus = autoAcceptStatus;
        this.partition = partition;
    }
    
    final Field[] getSerializableFields() {
        return calculateSerializableFields;
    }
    
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.LineOpenRequest")) : cachedClass);
    
    static final Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
