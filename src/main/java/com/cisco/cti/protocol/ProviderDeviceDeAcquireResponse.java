/*
 * Reply with no fields of its own. The code goes to Response before the invoke id, and the no-arg
 * form passes only the code; the field list is cached once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Code 215. It carries only the inherited sequence number and result.
 */
public final class ProviderDeviceDeAcquireResponse extends Response {
    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(ProviderDeviceDeAcquireResponse.class);

    public ProviderDeviceDeAcquireResponse(int invokeId) { super(215, invokeId); }
    public ProviderDeviceDeAcquireResponse() { super(215); }
}
