/*
 * Builds the reply to the monitor-DN close request, with the constant 150 pairing with the
 * request's 149. Unlike the line-info close reply, it carries a handle value back, stored in
 * monitorDNenumerationHandle.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetMonitorDNCloseResponse extends Response {
    public int monitorDNenumerationHandle;

    static Class cachedClass;
    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.GetMonitorDNCloseResponse")) : cachedClass);

    static final Class classForName(String s) { try { return Class.forName(s); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
    public GetMonitorDNCloseResponse(int invokeId, int monitorDNenumerationHandle) {
	super(150, invokeId);
	this.monitorDNenumerationHandle = monitorDNenumerationHandle;
    }
    /**
     * monitorDNenumerationHandle stays 0 until assigned.
     */
    public GetMonitorDNCloseResponse() { super(150); }
}
