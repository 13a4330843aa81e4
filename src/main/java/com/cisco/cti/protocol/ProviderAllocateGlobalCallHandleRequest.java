package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * ProviderAllocateGlobalCallHandleRequest (code 11)
 */
public class ProviderAllocateGlobalCallHandleRequest extends Request {
    /**
     * Create a ProviderAllocateGlobalCallHandleRequest with requestId = 0.
     * No values specified initialized to null or 0
     */
    public ProviderAllocateGlobalCallHandleRequest() {
	// Delegates with request id 0 so that code 11 is set in one place only.
	this(0);
    }
    
    /**
     * Create a ProviderAllocateGlobalCallHandleRequest with the given requestId. 
     * No values specified initialized to null or 0
     */
    public ProviderAllocateGlobalCallHandleRequest(int requestId) {
    	// Request takes the request id first and the code second, the reverse of Response, so
    	// swapping them still compiles.
    	super (requestId, 11);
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
        calculateSerializableFields(ProviderAllocateGlobalCallHandleRequest.class);
}
