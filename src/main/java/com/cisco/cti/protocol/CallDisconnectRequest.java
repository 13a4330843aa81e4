/*
 * Request with no fields beyond those of CallRequest. Both constructors pass the fixed value 66,
 * and the no-argument one passes sequence number 0 and no IDs.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallDisconnectRequest extends CallRequest
{

    public CallDisconnectRequest()
    {
        super(0, 66);
    }

    public CallDisconnectRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callCallManagerID, int callLegID)
    {
        super(sequenceNumber, 66, lineCallManagerID, lineID, callCallManagerID, callLegID);
    }

    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    private static final Field calculateSerializableFields[] = calculateSerializableFields(CallDisconnectRequest.class);

}
