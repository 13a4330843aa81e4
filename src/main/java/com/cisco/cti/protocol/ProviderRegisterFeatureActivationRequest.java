/*
 * Asks to register a feature activation by featureID, sent as request type 152 with the caller's
 * sequence number. The no-argument form leaves both the sequence number and featureID at 0 until
 * they are set.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderRegisterFeatureActivationRequest extends Request {
    public int featureID;
    public ProviderRegisterFeatureActivationRequest() {
        super(0, 152);
    }
    public ProviderRegisterFeatureActivationRequest(int sequenceNumber, int featureID) {
        super(sequenceNumber, 152);
        this.featureID = featureID;
    }
    final Field [] getSerializableFields() {
        return calculateSerializableFields;
    }
    static Class cachedClass;
    /**
     * This is computed once per class, so every request of this type shares the same field array.
     */
    private static final Field [] calculateSerializableFields = 
        Message.calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.ProviderRegisterFeatureActivationRequest")) : cachedClass);
    static final Class classForName(String className) 
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

// END CLASS DEFINITION ProviderRegisterFeatureActivationRequest
