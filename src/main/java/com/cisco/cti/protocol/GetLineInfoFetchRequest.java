/*
 * Builds the request that fetches line info from an open enumeration, carrying the
 * enumerationHandle and a count. The reflected field list is resolved once at class load, as in
 * the other messages here.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetLineInfoFetchRequest extends Request {
    public int enumerationHandle;
    public int count;

    static Class cachedClass;
    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.GetLineInfoFetchRequest")) : cachedClass);

    static final Class classForName(String s) { try { return Class.forName(s); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
    public GetLineInfoFetchRequest(int invokeId, int enumerationHandle, int count) {
	super(invokeId, 98);
	this.enumerationHandle = enumerationHandle;
	this.count = count;
    }
    /**
     * Both fields stay 0, so the handle equals Handle.BAD_ENUMERATION until it is set.
     */
    public GetLineInfoFetchRequest() { super(0, 98); }
}
