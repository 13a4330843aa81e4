/*
 * Request with type code 78 that adds no fields, so it carries only the invoke id, line ids and
 * call-leg ids set through CallRequest. The no-arg form uses invokeId 0 and leaves the call-leg
 * ids at 0.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallRetrieveRequest extends CallRequest
{
	public CallRetrieveRequest()
	{
		super(0, 78);
	}
	
    public CallRetrieveRequest(
        int invokeId,
		int lineCallManagerId,
		int lineId,
		int callLegCallManagerId,
		int callLegId
	)
    {
        super(invokeId, 78, lineCallManagerId, lineId, callLegCallManagerId, callLegId);
    }

    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    private static final Field[] calculateSerializableFields = calculateSerializableFields(CallRetrieveRequest.class);
}
