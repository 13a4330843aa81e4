package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * A message with no fields of its own, built only through a no-argument constructor that passes
 * 120 to Message.
 */
public final class Heartbeat extends Message {
    static Class cachedClass;
    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.Heartbeat")) : cachedClass);

    static final Class classForName(String s) { try { return Class.forName(s); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
    /**
     * Takes no invokeId, unlike the requests and responses, because Message receives only the
     * constant.
     */
    public Heartbeat() { super(120); }
}
