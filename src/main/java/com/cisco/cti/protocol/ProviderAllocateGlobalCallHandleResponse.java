package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * ProviderAllocateGlobalCallHandleResponse (code 12)
 */
public class ProviderAllocateGlobalCallHandleResponse extends Response {
    /** New globalCallhanlde */
    public int callManagerID;
    /**
     * Together with callManagerID this forms the new global call handle. Both stay 0 with the
     * no-args constructor.
     */
    public int callID;

    /**
     * No-args constructor for this class.
     */
    public ProviderAllocateGlobalCallHandleResponse() {
    	super (12);
    }
         /**
     * Create a ProviderAllocateGlobalCallHandleResponse with the given values.
     *
     * @param requestId RequestId of this message
     * @param callManagerID CallManager identifier of the new global call handle
     * @param callID call identifier of the new global call handle
    */
    public ProviderAllocateGlobalCallHandleResponse(int requestId, int callManagerID, int callID) {
    	// Response takes the code first and then the request id, the reverse of Request.
    	super (12, requestId);
    	this.callManagerID = callManagerID;
    	this.callID = callID;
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
        calculateSerializableFields(ProviderAllocateGlobalCallHandleResponse.class);
}
