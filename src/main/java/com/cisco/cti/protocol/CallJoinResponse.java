/*
 * Response with no fields of its own. Both constructors pass the fixed value 175, and only the
 * second one sets a sequence number.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallJoinResponse extends com.cisco.cti.protocol.Response
{

    public CallJoinResponse()
    {
        super(175);
    }

    public CallJoinResponse(int sequenceNumber)
    {
        super(175, sequenceNumber);
    }

    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    private static final Field calculateSerializableFields[] = calculateSerializableFields(CallJoinResponse.class);

}
