/*
 * Event carrying deviceName and an int reason. As an event it has no invoke id: both constructors
 * pass only code 216 up through ProviderEvent. Apart from that, reason values are not interpreted
 * by this class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Code 216, sent when the server takes a device away from the provider. With reason 1 the
 * provider removes the device.
 */
public final class ProviderDeviceDeAcquiredEvent extends ProviderEvent {
    public String deviceName;
    public int reason;

    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(ProviderDeviceDeAcquiredEvent.class);

    public ProviderDeviceDeAcquiredEvent(String deviceName, int reason) {
	super(216);
	this.deviceName = deviceName;
	this.reason = reason;
    }
    public ProviderDeviceDeAcquiredEvent() { super(216); }
}
