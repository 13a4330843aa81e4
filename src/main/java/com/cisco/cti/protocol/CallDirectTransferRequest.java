/*
 * Request for one call, named by line and call IDs, plus a second call handle. Both constructors
 * pass the fixed value 172 to CallRequest. The no-argument form uses sequence number 0 and leaves
 * otherCallHandle null.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallDirectTransferRequest extends com.cisco.cti.protocol.CallRequest
{

    public CallDirectTransferRequest()
    {
        super(0, 172);
    }

    public CallDirectTransferRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callCallManagerID, int callLegID, ClientCallHandle otherCallHandle)
    {
        super(sequenceNumber, 172, lineCallManagerID, lineID, callCallManagerID, callLegID);
        this.otherCallHandle = otherCallHandle;
    }

    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    public ClientCallHandle otherCallHandle;

    /**
     * Computed once when the class is initialized and shared by every instance, so
     * getSerializableFields does no reflection per call.
     */
    private static final Field calculateSerializableFields[] = calculateSerializableFields(CallDirectTransferRequest.class);

}
