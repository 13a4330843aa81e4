/*
 * Base for responses about a line, adding call-manager and line identifiers to what Response
 * holds. Unlike the other classes here it is not final and its getSerializableFields can be
 * overridden, so each subclass returns its own field array. This class keeps one array, built for
 * LineResponse itself at class initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class LineResponse extends Response {
    static Class cachedClass;
    public int callManagerID;
    public int lineID;
    
    public LineResponse(int messageType) {
        super(messageType);
    }
    
    public LineResponse(int messageType, int requestID, int callManagerID, int lineID) {
        super(messageType, requestID);
        this.callManagerID = callManagerID;
        this.lineID = lineID;
    }
    
    Field[] getSerializableFields() {
        return calculateSerializableFields;
    }
    
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.LineResponse")) : cachedClass);
    
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
