/*
 * Builds the reply to a line-info fetch, holding an array of LineInfo plus the more flag; the
 * constant 99 pairs with the fetch request's 98.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetLineInfoFetchResponse extends Response {
    public LineInfo[] info;
    public boolean more;

    static Class cachedClass;
    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.GetLineInfoFetchResponse")) : cachedClass);

    static final Class classForName(String s) { try { return Class.forName(s); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
    public GetLineInfoFetchResponse(int invokeId, LineInfo[] info, boolean more) {
	super(99, invokeId);
	// Stores the caller's array reference as given, so later changes to that array show through
	// this message.
	this.info = info;
	this.more = more;
    }
    /**
     * Leaves info null and more false.
     */
    public GetLineInfoFetchResponse() { super(99); }
}
