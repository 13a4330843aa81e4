/*
 * Request with type code 70 carrying a single int tone, addressed by line and call-leg ids through
 * CallRequest; the no-arg form uses invokeId 0 and leaves tone at 0.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallPlayToneRequest extends CallRequest
{
    public int tone;
	
	public CallPlayToneRequest()
	{
		super(0, 70);
	}
	
    public CallPlayToneRequest(
        int invokeId,
		int lineCallManagerId,
		int lineId,
		int callLegCallManagerId,
		int callLegId,
		int tone
	)
    {
        super(invokeId, 70, lineCallManagerId, lineId, callLegCallManagerId, callLegId);
        this.tone = tone;
    }

    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    private static final Field[] calculateSerializableFields = calculateSerializableFields(CallPlayToneRequest.class);
}
