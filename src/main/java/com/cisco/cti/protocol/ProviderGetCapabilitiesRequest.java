/*
 * Request with no fields beyond those inherited: it carries only the invoke id and code 127. The
 * no-arg constructor uses invoke id 0, and the field list is cached once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Code 127, answered by ProviderGetCapabilitiesResponse with 128.
 */
public final class ProviderGetCapabilitiesRequest extends Request {
    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(ProviderGetCapabilitiesRequest.class);

    public ProviderGetCapabilitiesRequest(int invokeId) { super(invokeId, 127); }
    public ProviderGetCapabilitiesRequest() { super(0, 127); }
}
