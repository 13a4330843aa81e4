/*
 * Signals ringing on a call as call event type 87 and declares no fields of its own. The monitor,
 * device, call and call leg ids are all handed to CallEvent.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class RingEvent extends CallEvent {
    public RingEvent() {
        // The empty form passes only the type and leaves every id at CallEvent's defaults.
        super(87);
    }
    public RingEvent(int monitorCrossRefID, int deviceID, int callID, int callLegID) {
        super(87, monitorCrossRefID, deviceID, callID, callLegID);
    }
    final Field [] getSerializableFields() {
        return calculateSerializableFields;
    }
    static Class cachedClass;
    private static final Field [] calculateSerializableFields = 
        Message.calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.RingEvent")) : cachedClass);
    static final Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

// END CLASS DEFINITION RingEvent
