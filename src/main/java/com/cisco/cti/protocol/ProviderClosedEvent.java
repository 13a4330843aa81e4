package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * ProviderClosedEvent (code 155)
 */
public final class ProviderClosedEvent extends ProviderEvent {
    /** Reason the provider was closed */
    public int reason;

    /**
     * No-args constructor for this class.
     */
    public ProviderClosedEvent() {
    	super(155);
    }

    /**
     * Create a ProviderClosedEvent with the given closing reason.
     *
     * @param reason the closing reason
     */
    public ProviderClosedEvent(int reason) {
    	// No request id is passed. Code 155 is repeated in both constructors, and the no-args form
    	// leaves reason at 0.
    	super(155);
    	this.reason = reason;
    }

    /**
     * Returns the metadata describing the serializable field of this
     * class.
     * @return meta data describing serializable members
     */
    final Field[] getSerializableFields() {
        return calculateSerializableFields;
    }
    /** The set of serializable fields */
    private static final Field[] calculateSerializableFields = 
        calculateSerializableFields(ProviderClosedEvent.class);
}
