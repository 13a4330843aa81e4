/*
 * Response with type code 79, one above CallRetrieveRequest's 78, adding no fields and passing
 * only the invoke id to Response.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallRetrieveResponse extends Response
{
	public CallRetrieveResponse()
	{
		super(79);
	}
	
    public CallRetrieveResponse(
        int invokeId
	)
    {
        super(79, invokeId);
	}

    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    private static final Field[] calculateSerializableFields = calculateSerializableFields(CallRetrieveResponse.class);
}
