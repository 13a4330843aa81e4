/*
 * Response with no fields of its own. Both constructors pass the fixed value 75, and only the
 * second one sets a sequence number.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallHoldResponse extends Response
{

    public CallHoldResponse()
    {
        super(75);
    }

    public CallHoldResponse(int sequenceNumber)
    {
        super(75, sequenceNumber);
    }

    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    private static final Field calculateSerializableFields[] = calculateSerializableFields(CallHoldResponse.class);

}
