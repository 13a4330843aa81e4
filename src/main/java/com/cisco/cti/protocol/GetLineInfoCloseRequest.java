/*
 * Builds the request that closes a line-info enumeration named by enumerationHandle. The class's
 * reflected fields are worked out once when the class loads, and getSerializableFields hands that
 * same array to every caller.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetLineInfoCloseRequest extends Request {
    public int enumerationHandle;

    static Class cachedClass;
    final Field[] getSerializableFields() { return calculateSerializableFields; }
    /**
     * cachedClass has no initializer, so it is still null here and this line always loads the
     * class through classForName; the resulting array is shared by all instances rather than
     * rebuilt per object.
     */
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.GetLineInfoCloseRequest")) : cachedClass);

    /**
     * Wraps the checked ClassNotFoundException in an unchecked error so it can run inside a static
     * field initializer.
     */
    static final Class classForName(String s) { try { return Class.forName(s); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
    public GetLineInfoCloseRequest(int invokeId, int enumerationHandle) {
	super(invokeId, 100);
	this.enumerationHandle = enumerationHandle;
    }
    /**
     * Leaves enumerationHandle at 0, the same value as Handle.BAD_ENUMERATION.
     */
    public GetLineInfoCloseRequest() { super(0, 100); }
}
