/*
 * Request that names one device by deviceName; the invoke id passed up to Request ties it to its
 * response. The serializable field list is computed once per class by calculateSerializableFields,
 * kept in a static field and shared by every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Code 212, answered by ProviderDeviceAcquireResponse with 213: takes a device under control of
 * the provider.
 */
public final class ProviderDeviceAcquireRequest extends Request {
    public String deviceName;

    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(ProviderDeviceAcquireRequest.class);

    public ProviderDeviceAcquireRequest(int invokeId, String deviceName) {
	super(invokeId, 212);
	this.deviceName = deviceName;
    }
    /**
     * Sets invoke id 0 and leaves deviceName null; both are public, so they can be set afterwards.
     */
    public ProviderDeviceAcquireRequest() { super(0, 212); }
}
