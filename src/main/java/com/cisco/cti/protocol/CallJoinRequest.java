/*
 * Request naming one call by line and call IDs, plus an array of other call handles, with the
 * fixed value 174. The constructor stores the array reference unchecked, so a null or empty array
 * is kept as given.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallJoinRequest extends com.cisco.cti.protocol.CallRequest
{

    public CallJoinRequest()
    {
        super(0, 174);
    }

    public CallJoinRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callCallManagerID, int callLegID, ClientCallHandle otherCalls[])
    {
        super(sequenceNumber, 174, lineCallManagerID, lineID, callCallManagerID, callLegID);
        this.otherCalls = otherCalls;
    }

    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    public ClientCallHandle otherCalls[];

    private static final Field calculateSerializableFields[] = calculateSerializableFields(CallJoinRequest.class);

}
