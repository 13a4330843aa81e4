/*
 * Builds a device event reporting a key value. invokeId and crossRefId go with the constant 34 to
 * DeviceEvent, and the reflected field list is resolved once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class KeyPressedEvent extends DeviceEvent {
    public int key;

    static Class cachedClass;
    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.KeyPressedEvent")) : cachedClass);

    static final Class classForName(String s) { try { return Class.forName(s); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
    public KeyPressedEvent(int invokeId, int crossRefId, int key) {
	super(34, invokeId, crossRefId);
	// Stored as given, with no range check on the value.
	this.key = key;
    }
    /**
     * key stays 0.
     */
    public KeyPressedEvent() { super(34); }
}
