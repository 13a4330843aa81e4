/*
 * Builds the request that closes a monitor-DN enumeration. The handle field is named enumHandle,
 * unlike enumerationHandle in the other close and fetch requests, so code that sets it must use
 * this name.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetMonitorDNCloseRequest extends Request {
    public int enumHandle;

    static Class cachedClass;
    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.GetMonitorDNCloseRequest")) : cachedClass);

    static final Class classForName(String s) { try { return Class.forName(s); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
    public GetMonitorDNCloseRequest(int invokeId, int enumHandle) {
	super(invokeId, 149);
	this.enumHandle = enumHandle;
    }
    /**
     * enumHandle stays 0, matching Handle.BAD_ENUMERATION.
     */
    public GetMonitorDNCloseRequest() { super(0, 149); }
}
