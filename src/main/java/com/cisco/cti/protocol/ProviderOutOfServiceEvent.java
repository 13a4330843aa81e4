/*
 * Defines a provider event of type 200 that declares no fields of its own, and exposes that code
 * as a public constant for code that compares event types.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderOutOfServiceEvent extends ProviderEvent {
    public static final int PROVIDER_OUT_OF_SERVICE_EVENT = 200;
    public ProviderOutOfServiceEvent() {
        // The literal 200 is passed here rather than the constant, so the two must change
        // together.
        super(200);
    }
    final Field [] getSerializableFields() {
        return calculateSerializableFields;
    }
    static Class cachedClass;
    private static final Field [] calculateSerializableFields = 
        Message.calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.ProviderOutOfServiceEvent")) : cachedClass);
    static final Class classForName(String className) 
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

// END CLASS DEFINITION ProviderOutOfServiceEvent
