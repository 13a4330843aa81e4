/*
 * Reports on a line that a conference has begun, as message type 169. It carries the controller's
 * number, its name in plain and Unicode form with a locale, the surviving global call identifiers,
 * the other calls' global handles and the controller's party DN details. Both constructors set the
 * same type code, and the reflected field list is built once at class initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineConferenceStartedEvent extends LineEvent {
    static Class cachedClass;
    public int transactionID;
    public String controllerNumber;
    public String controllerName;
    public int survivingGCMID;
    public int survivingGCCID;
    public CtiGlobalCallHandle[] otherGCIDs;
    public boolean bRemoteInUse;
    public UnicodeString unicodeControllerName;
    public int unicodeControllerNamelocale;
    public PartyDNInfo controllerPartyDNInfo;
    
    public LineConferenceStartedEvent() {
        super(169);
    }
    
    /**
     * The argument named locale is stored in unicodeControllerNamelocale, so callers must pass it
     * directly after the Unicode name.
     */
    public LineConferenceStartedEvent(int callManagerID, int lineID, int transactionID, String controllerNumber, String controllerName, int survivingGCMID, int survivingGCCID, CtiGlobalCallHandle[] otherGCIDs, boolean bRemoteInUse, UnicodeString unicodeControllerName, int locale, PartyDNInfo controllerPartyDNInfo) {
        super(169, callManagerID, lineID);
        this.transactionID = transactionID;
        this.controllerNumber = controllerNumber;
        this.controllerName = controllerName;
        this.survivingGCMID = survivingGCMID;
        this.survivingGCCID = survivingGCCID;
        this.otherGCIDs = otherGCIDs;
        this.bRemoteInUse = bRemoteInUse;
        this.unicodeControllerName = unicodeControllerName;
        this.unicodeControllerNamelocale = locale;
        this.controllerPartyDNInfo = controllerPartyDNInfo;
    }
    
    final Field[] getSerializableFields() {
        return calculateSerializableFields;
    }
    
    /**
     * cachedClass has no initializer of its own, so it is still null here and the class is looked
     * up by name; every call to getSerializableFields returns the resulting array.
     */
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.LineConferenceStartedEvent")) : cachedClass);
    
    static final Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
