/*
 * Holds a device event that adds a call's manager and leg identifiers and a MediaEncryptionKeyInfo
 * object. As in the other events, a list of serializable fields is computed once per class and
 * returned by getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class TransmissionKeyEvent extends DeviceEvent {

    /**
     * Must precede calculateSerializableFields, as static initializers run in textual order.
     */
    static private Class cachedClass = classForName("com.cisco.cti.protocol.TransmissionKeyEvent");

    static final Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass);

    public int callCallManagerID;
    public int callLegID;
    public MediaEncryptionKeyInfo keyInfo;

    public TransmissionKeyEvent() {
        // Code 222 here must match the full constructor; keyInfo stays null until set.
        super(222);
    }

    /**
     * Convenience constructor that sets all fields.
     */
    public TransmissionKeyEvent(int aCallManagerID,
                                int aDeviceID,
                                int callCallManagerId,
                                int callLegId,
                                MediaEncryptionKeyInfo keyInfo) {
        super(222, aCallManagerID, aDeviceID);
        this.callCallManagerID = callCallManagerId;
        this.callLegID = callLegId;
        // Only the reference is stored, so later changes to the passed object show through this
        // event.
        this.keyInfo = keyInfo;
    }

    final Field[] getSerializableFields() {
        return calculateSerializableFields;
    }
}
