/*
 * Describes the start of media transmission for one call leg on a monitored device, as device
 * event type 91. It carries the same address, port, packet size, codec, bit rate and media
 * resource fields as the reception event. In place of echo cancellation it adds a precedence
 * value, a silence suppression flag and a frames-per-packet limit. The monitor and device ids go
 * to DeviceEvent, and everything else is copied straight into fields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class StartTransmissionEvent extends DeviceEvent {
    public int callCallManagerID;
    public int callLegID;
    public int ipAddr;
    public int rtpPortNumber;
    public int milliSecondPacketSize;
    public int compressionType;
    public int precedenceValue;
    public boolean useSilenceSuppression;
    public int maxFramesPerPacket;
    public int bitRate;
    public String mediaDeviceName;
    public int mediaResourceId;
    public int mediaConnectionMode;
    public StartTransmissionEvent() {
        super(91);
    }
    /**
     * Parameter order matches field order, and with this many int parameters side by side, swapped
     * arguments compile unnoticed.
     */
    public StartTransmissionEvent(int monitorCrossRefID, int deviceID, int callCallManagerID, int callLegID, int ipAddr, int rtpPortNumber, int milliSecondPacketSize, int compressionType, int precedenceValue, boolean useSilenceSuppression, int maxFramesPerPacket, int bitRate, String mediaDeviceName, int mediaResourceId, int mediaConnectionMode) {
        super(91, monitorCrossRefID, deviceID);
        this.callCallManagerID = callCallManagerID;
        this.callLegID = callLegID;
        this.ipAddr = ipAddr;
        this.rtpPortNumber = rtpPortNumber;
        this.milliSecondPacketSize = milliSecondPacketSize;
        this.compressionType = compressionType;
        this.precedenceValue = precedenceValue;
        this.useSilenceSuppression = useSilenceSuppression;
        this.maxFramesPerPacket = maxFramesPerPacket;
        this.bitRate = bitRate;
        this.mediaDeviceName = mediaDeviceName;
        this.mediaResourceId = mediaResourceId;
        this.mediaConnectionMode = mediaConnectionMode;
    }
    final Field [] getSerializableFields() {
        return calculateSerializableFields;
    }
    static Class cachedClass;
    private static final Field [] calculateSerializableFields = 
        Message.calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.StartTransmissionEvent")) : cachedClass);
    /**
     * A missing class becomes NoClassDefFoundError, an Error, so static initialization fails
     * instead of leaving the field list null.
     */
    static final Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

// END CLASS DEFINITION StartTransmissionEvent
