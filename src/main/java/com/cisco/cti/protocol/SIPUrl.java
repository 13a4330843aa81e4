/*
 * Holds the parts of a SIP URL (user, host, port, transport type and URL type) as a nested
 * protocol element whose field list is computed once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * No constructor is declared, so only the implicit no-argument one exists, and every field starts
 * at null or 0 until assigned.
 */
public final class SIPUrl extends ProtocolElement {
    public String user;
    public String host;
    public int port;
    public int transportTye;
    public int urlType;
    final Field [] getSerializableFields() {
        return calculateSerializableFields;
    }
    static Class cachedClass;
    private static final Field [] calculateSerializableFields = 
        calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.SIPUrl")) : cachedClass);
    static final Class classForName(String className) 
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

// END CLASS DEFINITION SIPUrl
