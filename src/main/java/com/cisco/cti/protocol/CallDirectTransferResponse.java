/*
 * Response with no fields of its own. Both constructors pass the fixed value 173 to Response, and
 * only the second one supplies a sequence number.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallDirectTransferResponse extends com.cisco.cti.protocol.Response
{

    public CallDirectTransferResponse()
    {
        super(173);
    }

    public CallDirectTransferResponse(int sequenceNumber)
    {
        super(173, sequenceNumber);
    }

    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    private static final Field calculateSerializableFields[] = calculateSerializableFields(CallDirectTransferResponse.class);

}
