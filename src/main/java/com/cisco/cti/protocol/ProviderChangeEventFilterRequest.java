package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * ProviderChangeEventFilterRequest (code 5)
 */
public final class ProviderChangeEventFilterRequest extends Request {
    /** Filter of ProviderEvents to be sent to the client is set to the
	    value of these bits */
    public ProviderEventFilter filter; 
    /**
     * No-args constructor for this class.
     */
    public ProviderChangeEventFilterRequest() {
	// Passes request id 0 directly instead of delegating, so filter stays null until it is
	// assigned.
	super (0, 5);
    }

    /**
     * Create a ProviderChangeEventFilterRequest with the given values.
     *
     * @param requestId RequestId of this message
     * @param filter
     */
    public ProviderChangeEventFilterRequest(int requestId, ProviderEventFilter filter) {
	// Request takes the request id first and the code second. filter is stored as given, including
	// null.
	super(requestId, 5);
	this.filter = filter;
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
        calculateSerializableFields(ProviderChangeEventFilterRequest.class);
}
