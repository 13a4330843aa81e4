package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * ProviderCloseRequest (code 9)
 */
public final class ProviderCloseRequest extends Request {
    /**
     * No-args constructor for this class with a 0 RequestID.
     */
    public ProviderCloseRequest() {
    	// Delegates with request id 0 so that code 9 is set in one place only.
    	this(0);
    }

    /**
     * Create a ProviderCloseRequest with the given RequestID.
     *
     * @param requestID the request ID
     */
    public ProviderCloseRequest(int requestID) {
    	// Request takes the request id first and the code second, the reverse of Response.
    	super (requestID, 9);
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
        calculateSerializableFields(ProviderCloseRequest.class);
}
