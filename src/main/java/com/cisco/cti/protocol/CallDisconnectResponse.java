/*
 * Response with no fields of its own. Both constructors pass the fixed value 67, and only the
 * second one supplies a sequence number.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallDisconnectResponse extends Response
{

    public CallDisconnectResponse()
    {
        super(67);
    }

    public CallDisconnectResponse(int sequenceNumber)
    {
        super(67, sequenceNumber);
    }

    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    private static final Field calculateSerializableFields[] = calculateSerializableFields(CallDisconnectResponse.class);

}
