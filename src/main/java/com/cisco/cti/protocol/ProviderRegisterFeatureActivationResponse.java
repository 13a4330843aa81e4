/*
 * Acknowledges a feature activation registration as response type 153. It declares no fields of
 * its own, so everything it carries lives in Response.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderRegisterFeatureActivationResponse extends Response {
    public ProviderRegisterFeatureActivationResponse() {
        // This leaves sequenceNumber and result at 0. The other constructor sets only the sequence
        // number, so result stays 0 there as well.
        super(153);
    }
    public ProviderRegisterFeatureActivationResponse(int sequenceNumber) {
        super(153, sequenceNumber);
    }
    final Field [] getSerializableFields() {
        return calculateSerializableFields;
    }
    static Class cachedClass;
    private static final Field [] calculateSerializableFields = 
        Message.calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.ProviderRegisterFeatureActivationResponse")) : cachedClass);
    static final Class classForName(String className) 
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

// END CLASS DEFINITION ProviderRegisterFeatureActivationResponse
