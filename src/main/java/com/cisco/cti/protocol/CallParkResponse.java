/*
 * Response carrying two strings, ParkedAt and ParkedAtPartition, with the fixed value 142. The
 * no-argument constructor leaves both strings null.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class CallParkResponse extends Response
{

    public CallParkResponse()
    {
        super(142);
    }

    public CallParkResponse(int sequenceNumber, String parkedAt, String parkedAtPartition)
    {
        super(142, sequenceNumber);
        ParkedAt = parkedAt;
        ParkedAtPartition = parkedAtPartition;
    }

    /**
     * This method is final, so a subclass of this non-final class cannot replace it and still gets
     * this class's field array.
     */
    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    public String ParkedAt;
    public String ParkedAtPartition;

    private static final Field calculateSerializableFields[] = calculateSerializableFields(CallParkResponse.class);

}
