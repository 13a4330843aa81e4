/*
 * Builds a device event carrying three ints, lamp, instance and mode. The constant 35 goes with
 * invokeId and crossRefId to DeviceEvent, and the field list is resolved once at class load.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LampModeChangedEvent extends DeviceEvent {
    public int lamp;
    public int instance;
    public int mode;

    static Class cachedClass;
    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.LampModeChangedEvent")) : cachedClass);

    static final Class classForName(String s) { try { return Class.forName(s); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
    /**
     * All three values are stored as passed, with no range checks, so the caller must supply them
     * in lamp, instance, mode order.
     */
    public LampModeChangedEvent(int invokeId, int crossRefId, int lamp, int instance, int mode) {
	super(35, invokeId, crossRefId);
	this.lamp = lamp;
	this.instance = instance;
	this.mode = mode;
    }
    /**
     * lamp, instance and mode all stay 0.
     */
    public LampModeChangedEvent() { super(35); }
}
