/*
 * Request under code 145 that asks for the monitored DNs of one monitor type. The reply's handle
 * then feeds the fetch requests.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Code 145, answered by ProviderGetMonitorDNInfoResponse with 146. The provider always asks for
 * monitor type 0, the park DNs.
 */
public final class ProviderGetMonitorDNInfoRequest extends Request {
    public int monitorType;

    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(ProviderGetMonitorDNInfoRequest.class);

    public ProviderGetMonitorDNInfoRequest(int invokeId, int monitorType) {
	super(invokeId, 145);
	this.monitorType = monitorType;
    }
    /**
     * Leaves both the invoke id and the monitor type at 0, so unless they are set afterwards it
     * asks for park DNs.
     */
    public ProviderGetMonitorDNInfoRequest() { super(0, 145); }
}
