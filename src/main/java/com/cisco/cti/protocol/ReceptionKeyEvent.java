/*
 * Delivers a media encryption key for one call leg on a monitored device, as device event type
 * 221. The monitor cross-reference and device id go to DeviceEvent, while the call identifiers and
 * the key object stay here.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ReceptionKeyEvent extends DeviceEvent {
    public int callCallManagerID;
    public int callLegID;
    public MediaEncryptionKeyInfo keyInfo;
    public ReceptionKeyEvent() {
        super(221);
    }
    public ReceptionKeyEvent(int monitorCrossRefID, int deviceID, int callCallManagerID, int callLegID, MediaEncryptionKeyInfo keyInfo) {
        super(221, monitorCrossRefID, deviceID);
        this.callCallManagerID = callCallManagerID;
        this.callLegID = callLegID;
        // The caller's MediaEncryptionKeyInfo object itself is stored, so later changes to that
        // object are seen through this event.
        this.keyInfo = keyInfo;
    }
    final Field [] getSerializableFields() {
        return calculateSerializableFields;
    }
    static Class cachedClass;
    private static final Field [] calculateSerializableFields = 
        Message.calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.ReceptionKeyEvent")) : cachedClass);
    static final Class classForName(String className) 
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

// END CLASS DEFINITION ReceptionKeyEvent
