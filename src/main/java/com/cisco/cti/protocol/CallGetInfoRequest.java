/*
 * Request with no fields beyond those of CallRequest. Both constructors pass the fixed value 72,
 * and the no-argument one passes sequence number 0 and no IDs.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallGetInfoRequest extends CallRequest
{

    public CallGetInfoRequest()
    {
        super(0, 72);
    }

    public CallGetInfoRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callCallManagerID, int callLegID)
    {
        super(sequenceNumber, 72, lineCallManagerID, lineID, callCallManagerID, callLegID);
    }

    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    private static final Field calculateSerializableFields[] = calculateSerializableFields(CallGetInfoRequest.class);

}
