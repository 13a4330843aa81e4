/*
 * Reply to the device info request, matched to it through the invoke id, passing on one int handle
 * that is serialized from the cached field array.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Code 14. The handle names the enumeration that GetDeviceInfoFetchRequest reads.
 */
public final class ProviderGetDeviceInfoResponse extends Response {
    public int enumerationHandle;

    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(ProviderGetDeviceInfoResponse.class);

    public ProviderGetDeviceInfoResponse(int invokeId, int enumerationHandle) {
	// Response's constructor takes the code first and the invoke id second.
	super(14, invokeId);
	this.enumerationHandle = enumerationHandle;
    }
    public ProviderGetDeviceInfoResponse() { super(14); }
}
