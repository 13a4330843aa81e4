/*
 * Builds the reply to a monitor-DN fetch: an array of DNInfo plus the more flag. The constant 148
 * pairs with the request's 147, passed to Response ahead of invokeId.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetMonitorDNFetchResponse extends Response {
    public DNInfo[] dninfo;
    public boolean more;

    static Class cachedClass;
    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.GetMonitorDNFetchResponse")) : cachedClass);

    static final Class classForName(String s) { try { return Class.forName(s); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
    public GetMonitorDNFetchResponse(int invokeId, DNInfo[] dninfo, boolean more) {
	super(148, invokeId);
	// Keeps the caller's array reference rather than a copy.
	this.dninfo = dninfo;
	this.more = more;
    }
    /**
     * dninfo stays null and more false.
     */
    public GetMonitorDNFetchResponse() { super(148); }
}
