/*
 * Builds the reply to the line-info close request; it declares no fields of its own, so only what
 * Response holds travels with it.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetLineInfoCloseResponse extends Response {

    static Class cachedClass;
    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.GetLineInfoCloseResponse")) : cachedClass);

    static final Class classForName(String s) { try { return Class.forName(s); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
    public GetLineInfoCloseResponse(int invokeId) {
	// Response takes the constant first and invokeId second, the reverse of Request; 101 is one
	// above the close request's 100, as with every request and response pair here.
	super(101, invokeId);
    }
    public GetLineInfoCloseResponse() { super(101); }
}
