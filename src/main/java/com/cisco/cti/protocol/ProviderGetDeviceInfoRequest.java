/*
 * Request that asks for the devices of one category under code 13. Its reply carries the
 * enumeration handle that the fetch requests then read.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Code 13, answered by ProviderGetDeviceInfoResponse with 14. Category 1 asks for the controlled
 * devices, 3 for the hoteled ones.
 */
public final class ProviderGetDeviceInfoRequest extends Request {
    public int deviceCategory;

    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(ProviderGetDeviceInfoRequest.class);

    public ProviderGetDeviceInfoRequest(int invokeId, int deviceCategory) {
	// Request's constructor takes the invoke id first and the code second, the reverse of
	// Response's.
	super(invokeId, 13);
	this.deviceCategory = deviceCategory;
    }
    public ProviderGetDeviceInfoRequest() { super(0, 13); }
}
