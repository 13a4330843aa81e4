/*
 * Holds a device event that adds a call's manager and leg identifiers plus media device name,
 * resource id and connection mode. Its public fields match those of the stop-reception event, but
 * it passes code 93 to DeviceEvent.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class StopTransmissionEvent extends DeviceEvent {

    /**
     * Declared before calculateSerializableFields on purpose, because static initializers run top
     * to bottom and the list needs this class.
     */
    static private Class cachedClass = classForName("com.cisco.cti.protocol.StopTransmissionEvent");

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
    public String mediaDeviceName;
    public int mediaResourceId;
    public int mediaConnectionMode;

    public StopTransmissionEvent() {
        // Both constructors must pass the same code, 93; this one leaves every field at 0 or null.
        super(93);
    }


    public StopTransmissionEvent(int aCallManagerID, int aDeviceID,
        int aCallCallManagerID, int aCallLegID, String aMediaDeviceName,
        int aMediaResourceId, int aMediaConnectionMode) {
        super(93, aCallManagerID, aDeviceID);
        this.callCallManagerID = aCallCallManagerID;
        this.callLegID = aCallLegID;
        this.mediaDeviceName = aMediaDeviceName;
        this.mediaResourceId = aMediaResourceId;
        this.mediaConnectionMode = aMediaConnectionMode;
    }

    /**
     * Returns the one shared array, so a caller that changes its entries changes them for every
     * instance.
     */
    final Field[] getSerializableFields() {
        return calculateSerializableFields;
    }
}
