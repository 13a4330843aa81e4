/*
 * Builds the request that fetches monitor-DN entries, carrying an enumerationHandle and a count.
 * The constant 147 is one below its reply's 148, and the field list is resolved once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetMonitorDNFetchRequest extends Request {
    public int enumerationHandle;
    public int count;

    static Class cachedClass;
    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.GetMonitorDNFetchRequest")) : cachedClass);

    static final Class classForName(String s) { try { return Class.forName(s); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
    public GetMonitorDNFetchRequest(int invokeId, int enumerationHandle, int count) {
	super(invokeId, 147);
	this.enumerationHandle = enumerationHandle;
	this.count = count;
    }
    /**
     * Passes 0 as invokeId and leaves both fields at 0.
     */
    public GetMonitorDNFetchRequest() { super(0, 147); }
}
