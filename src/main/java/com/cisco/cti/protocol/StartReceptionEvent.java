/*
 * Describes the start of media reception for one call leg on a monitored device, as device event
 * type 90. It carries the address, RTP port, packet size, codec and bit rate settings, plus a
 * media resource and a connection mode. The first two constructor arguments go to DeviceEvent, and
 * the rest are copied into fields in declaration order.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class StartReceptionEvent extends DeviceEvent {
    public int callCallManagerID;
    public int callLegID;
    /**
     * The address is held as a single int, and the constructor does no conversion on it.
     */
    public int ipAddr;
    public int rtpPortNumber;
    public int milliSecondPacketSize;
    public int compressionType;
    public boolean useEchoCancellation;
    public int bitRate;
    public String mediaDeviceName;
    public int mediaResourceId;
    public int mediaConnectionMode;
    public StartReceptionEvent() {
        super(90);
    }
    /**
     * Most of these parameters are adjacent ints, so arguments given in the wrong order still
     * compile and land in the wrong fields.
     */
    public StartReceptionEvent(int monitorCrossRefID, int deviceID, int callCallManagerID, int callLegID, int ipAddr, int rtpPortNumber, int milliSecondPacketSize, int compressionType, boolean useEchoCancellation, int bitRate, String mediaDeviceName, int mediaResourceId, int mediaConnectionMode) {
        super(90, monitorCrossRefID, deviceID);
        this.callCallManagerID = callCallManagerID;
        this.callLegID = callLegID;
        this.ipAddr = ipAddr;
        this.rtpPortNumber = rtpPortNumber;
        this.milliSecondPacketSize = milliSecondPacketSize;
        this.compressionType = compressionType;
        this.useEchoCancellation = useEchoCancellation;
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
        Message.calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.StartReceptionEvent")) : cachedClass);
    static final Class classForName(String className) 
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

// END CLASS DEFINITION StartReceptionEvent
