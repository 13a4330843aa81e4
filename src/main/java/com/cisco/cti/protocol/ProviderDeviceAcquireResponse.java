/*
 * Reply with no fields of its own. Unlike the request classes, it passes the message code to
 * Response first and the invoke id second, and the no-arg form passes only the code.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Code 213. It carries only the inherited sequence number and result.
 */
public final class ProviderDeviceAcquireResponse extends Response {
    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(ProviderDeviceAcquireResponse.class);

    public ProviderDeviceAcquireResponse(int invokeId) { super(213, invokeId); }
    public ProviderDeviceAcquireResponse() { super(213); }
}
