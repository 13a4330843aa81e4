/*
 * Reports a device's new ring mode as device event type 36. The mode is stored as a plain int, and
 * the monitor and device ids go to DeviceEvent.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class RingModeChangedEvent extends DeviceEvent {
    public int mode;
    public RingModeChangedEvent() {
        super(36);
    }
    public RingModeChangedEvent(int monitorCrossRefID, int deviceID, int mode) {
        super(36, monitorCrossRefID, deviceID);
        // There is no range check on mode, so any int is stored as given.
        this.mode = mode;
    }
    final Field [] getSerializableFields() {
        return calculateSerializableFields;
    }
    static Class cachedClass;
    private static final Field [] calculateSerializableFields = 
        Message.calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.RingModeChangedEvent")) : cachedClass);
    static final Class classForName(String className) 
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

// END CLASS DEFINITION RingModeChangedEvent
