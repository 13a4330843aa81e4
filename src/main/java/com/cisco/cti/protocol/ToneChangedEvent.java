/*
 * Holds a call event that adds a tone, a feature ID and a code-required value as public ints. Its
 * serializable field list is built once, from the class found by name, and shared by all
 * instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ToneChangedEvent extends CallEvent {

    static private Class cachedClass = classForName("com.cisco.cti.protocol.ToneChangedEvent");

    static final Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass);

    public int tone;
    public int featureID;
    public int codeRequired;

    public ToneChangedEvent() {
        super(89);
    }

    public ToneChangedEvent(int acallCallManagerID, int acallID,
        int adeviceCallManagerID, int adeviceID, int aTone, int aFeatureID,
        int aCodeRequired) {
        // Both constructors pass code 89 to CallEvent; this one also passes both call and device
        // identifiers.
        super(89, acallCallManagerID, acallID, adeviceCallManagerID, adeviceID);
        this.tone = aTone;
        this.featureID = aFeatureID;
        this.codeRequired = aCodeRequired;

    }

    final Field[] getSerializableFields() {
        return calculateSerializableFields;
    }
}
