/*
 * Builds the reply to the single-device request, holding one DeviceInfo. The constant 131 is one
 * above the request's 130 and goes to Response ahead of invokeId.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetSingleDeviceInfoResponse extends Response {
    public DeviceInfo info;

    static Class cachedClass;
    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.GetSingleDeviceInfoResponse")) : cachedClass);

    static final Class classForName(String s) { try { return Class.forName(s); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
    public GetSingleDeviceInfoResponse(int invokeId, DeviceInfo info) {
	super(131, invokeId);
	this.info = info;
    }
    /**
     * info stays null until set.
     */
    public GetSingleDeviceInfoResponse() { super(131); }
}
