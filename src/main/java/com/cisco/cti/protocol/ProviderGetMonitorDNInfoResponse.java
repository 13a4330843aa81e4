/*
 * Reply to the monitor DN request under code 146, carrying the invoke id and one enumeration
 * handle; its field array is computed once for the class and shared by every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Code 146. The handle names the enumeration that GetMonitorDNFetchRequest reads.
 */
public final class ProviderGetMonitorDNInfoResponse extends Response {
    public int monitorDNenumerationHandle;

    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(ProviderGetMonitorDNInfoResponse.class);

    public ProviderGetMonitorDNInfoResponse(int invokeId, int monitorDNenumerationHandle) {
	super(146, invokeId);
	this.monitorDNenumerationHandle = monitorDNenumerationHandle;
    }
    /**
     * Takes only the code; the handle stays 0 until it is set.
     */
    public ProviderGetMonitorDNInfoResponse() { super(146); }
}
