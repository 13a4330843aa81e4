/*
 * Carries the featureID, matching the int given to registration, and an int reason that this class
 * does not interpret. The no-arg constructor leaves both at 0; the field list is cached once per
 * class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Code 154, sent when a registered feature is no longer reported.
 */
public final class ProviderFeatureActivationUnRegisteredEvent extends ProviderEvent {
    public int featureID;
    public int reason;

    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(ProviderFeatureActivationUnRegisteredEvent.class);

    public ProviderFeatureActivationUnRegisteredEvent(int featureID, int reason) {
	super(154);
	this.featureID = featureID;
	this.reason = reason;
    }
    public ProviderFeatureActivationUnRegisteredEvent() { super(154); }
}
