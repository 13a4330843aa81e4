/*
 * Response with type code 71, one above CallPlayToneRequest's 70, adding no fields and passing
 * only the invoke id to Response.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallPlayToneResponse extends Response
{
	public CallPlayToneResponse()
	{
		super(71);
	}
	
    public CallPlayToneResponse(
        int invokeId
	)
    {
        super(71, invokeId);
	}

    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    private static final Field[] calculateSerializableFields = calculateSerializableFields(CallPlayToneResponse.class);
}
