/*
 * Builds the request for a single device's info, identified by deviceName, with the constant 130
 * passed to Request after invokeId.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetSingleDeviceInfoRequest extends Request {
    public String deviceName;

    static Class cachedClass;
    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.GetSingleDeviceInfoRequest")) : cachedClass);

    static final Class classForName(String s) { try { return Class.forName(s); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
    public GetSingleDeviceInfoRequest(int invokeId, String deviceName) {
	super(invokeId, 130);
	// No null or empty check is made, so whatever string arrives is stored.
	this.deviceName = deviceName;
    }
    /**
     * deviceName stays null.
     */
    public GetSingleDeviceInfoRequest() { super(0, 130); }
}
