package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * ProviderCallParkDNChangedEvent (code 151)
 */
public final class ProviderCallParkDNChangedEvent extends ProviderEvent {
    /**
     * No-args constructor for this class.
     */
    public ProviderCallParkDNChangedEvent() {
        // This event carries no fields of its own. Only code 151 is set, and no request id or line
        // handle is passed.
        super(151);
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
        calculateSerializableFields(ProviderCallParkDNChangedEvent.class);
}
