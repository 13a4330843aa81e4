/*
 * Request with no fields beyond those of CallRequest. Both constructors pass the fixed value 74,
 * and the no-argument one uses sequence number 0.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallHoldRequest extends CallRequest
{

    public CallHoldRequest()
    {
        super(0, 74);
    }

    public CallHoldRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callCallManagerID, int callLegID)
    {
        super(sequenceNumber, 74, lineCallManagerID, lineID, callCallManagerID, callLegID);
    }

    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    private static final Field calculateSerializableFields[] = calculateSerializableFields(CallHoldRequest.class);

}
