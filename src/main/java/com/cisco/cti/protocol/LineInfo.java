/*
 * Describes one line as a protocol element. It holds the name, the display name in plain and
 * Unicode form, a permanent ID, a call limit, the line instance, a busy trigger, the partition and
 * a restricted flag. Unlike the event and request classes, it passes no message type to a
 * superclass constructor. Its field list used for serialization is computed once at class
 * initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineInfo extends ProtocolElement {
    static Class cachedClass;
    public String name;
    public String displayName;
    public int permanentLineID;
    public int maxNumberOfCalls;
    public int lineInstance;
    public int busyTrigger;
    public UnicodeString unicodeDisplayName;
    public String partition;
    public boolean isRestricted;
    
    /**
     * Leaves strings null, numbers 0 and isRestricted false.
     */
    public LineInfo() {
    }
    
    public LineInfo(final String name, final String displayName, final int permanentLineID, final int maxNumberOfCalls, final int lineInstance, final int busyTrigger, final UnicodeString unicodeDisplayName, final String partition, final boolean isRestricted) {
        this.name = name;
        this.displayName = displayName;
        this.permanentLineID = permanentLineID;
        this.maxNumberOfCalls = maxNumberOfCalls;
        this.lineInstance = lineInstance;
        this.busyTrigger = busyTrigger;
        this.unicodeDisplayName = unicodeDisplayName;
        this.partition = partition;
        this.isRestricted = isRestricted;
    }
    
    final Field[] getSerializableFields() {
        return calculateSerializableFields;
    }
    
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.LineInfo")) : cachedClass);
    
    static final Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
