/*
 * Request naming the device to give back. It has the same shape as the acquire request: the invoke
 * id and code go to Request, and the field list is computed once per class and shared.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Code 214, answered by ProviderDeviceDeAcquireResponse with 215: gives back a device taken with
 * code 212.
 */
public final class ProviderDeviceDeAcquireRequest extends Request {
    public String deviceName;

    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(ProviderDeviceDeAcquireRequest.class);

    public ProviderDeviceDeAcquireRequest(int invokeId, String deviceName) {
	super(invokeId, 214);
	this.deviceName = deviceName;
    }
    /**
     * Sets invoke id 0 and leaves deviceName null until they are assigned.
     */
    public ProviderDeviceDeAcquireRequest() { super(0, 214); }
}
