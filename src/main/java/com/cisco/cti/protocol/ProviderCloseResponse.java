package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * ProviderCloseResponse (code 10)
 */
public final class ProviderCloseResponse extends Response {
    /**
     * No-args constructor for this class.
     */
    public ProviderCloseResponse() {
	// No request id is passed here. Use the second constructor to answer a specific request.
	super (10);
    }
    
    /**
     * Create a ProviderCloseResponse with the given values.
     *
     * @param requestId RequestId of this message
     */
    public ProviderCloseResponse(int requestId) {
	// Response takes the code first and then the request id.
	super(10, requestId);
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
        calculateSerializableFields(ProviderCloseResponse.class);
}
