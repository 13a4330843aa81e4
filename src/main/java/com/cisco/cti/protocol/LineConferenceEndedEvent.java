/*
 * Carries the outcome of a conference on a line as message type 170: a transaction ID, success and
 * remote-in-use flags, and the handles of calls left idle. The field list used for serialization
 * is computed once, when the class initializes, and every instance shares it.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineConferenceEndedEvent extends LineEvent {
    static Class cachedClass;
    public int transactionID;
    public boolean success;
    public boolean bRemoteInUse;
    public CtiCallHandle[] idleCalls;
    /**
     * Leaves every field at its default (0, false or null) and sets only the message type.
     */
    public LineConferenceEndedEvent() {
        super(170);
    }
    
    public LineConferenceEndedEvent(int callManagerID, int lineID, int transactionID, boolean success, boolean bRemoteInUse, CtiCallHandle[] idleCalls) {
        super(170, callManagerID, lineID);
        this.transactionID = transactionID;
        this.success = success;
        this.bRemoteInUse = bRemoteInUse;
        this.idleCalls = idleCalls;
    }
    
    final Field[] getSerializableFields() {
        return calculateSerializableFields;
    }
    
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.LineConferenceEndedEvent")) : cachedClass);
    
    static final Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
