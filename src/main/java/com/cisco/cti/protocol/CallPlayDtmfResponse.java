/*
 * Response with type code 69, one above the 68 used by CallPlayDtmfRequest, adding no fields and
 * passing only the invoke id to Response.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallPlayDtmfResponse extends Response
{
	public CallPlayDtmfResponse()
	{
		super(69);
	}
	
    public CallPlayDtmfResponse(
        int invokeId
	)
    {
        super(69, invokeId);
	}

    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    private static final Field[] calculateSerializableFields = calculateSerializableFields(CallPlayDtmfResponse.class);
}
