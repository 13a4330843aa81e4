package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * ProviderChangeEventFilterResponse (code 6)
 */
public final class ProviderChangeEventFilterResponse extends Response {
    /**
     * No-args constructor for this class.
     */
    public ProviderChangeEventFilterResponse() {
	// No request id is passed here. Use the second constructor when replying to a specific
	// request.
	super (6);
    }

    /**
     * Create a ProviderChangeEventFilterResponse with the given values.
     *
     * @param requestId RequestId of this message
     */
    public ProviderChangeEventFilterResponse(int requestId) {
	// Response takes the code first and then the request id.
	super(6, requestId);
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
        calculateSerializableFields(ProviderChangeEventFilterResponse.class);
}
