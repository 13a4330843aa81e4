/*
 * Response with type code 77, one above CallRedirectRequest's 76, adding no fields and passing
 * only the invoke id to Response.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallRedirectResponse extends Response
{
	public CallRedirectResponse()
	{
		super(77);
	}
	
    public CallRedirectResponse(
        int invokeId
	)
    {
        super(77, invokeId);
	}

    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    private static final Field[] calculateSerializableFields = calculateSerializableFields(CallRedirectResponse.class);
}
