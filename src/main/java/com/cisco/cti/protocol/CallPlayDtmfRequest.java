/*
 * Request with type code 68 carrying an int array of digits and an int rate, addressed by line and
 * call-leg ids through CallRequest. The array is kept by reference, so later edits by the caller
 * change the request.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallPlayDtmfRequest extends CallRequest
{
    public int[] dtmfDigits;
    public int rate;
	
	public CallPlayDtmfRequest()
	{
		// Uses invokeId 0 and leaves dtmfDigits null and rate 0.
		super(0, 68);
	}
	
    public CallPlayDtmfRequest(
        int invokeId,
		int lineCallManagerId,
		int lineId,
		int callLegCallManagerId,
		int callLegId,
		int[] dtmfDigits,
		int rate
	)
    {
        super(invokeId, 68, lineCallManagerId, lineId, callLegCallManagerId, callLegId);
        this.dtmfDigits = dtmfDigits;
        this.rate = rate;
    }

    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    private static final Field[] calculateSerializableFields = calculateSerializableFields(CallPlayDtmfRequest.class);
}
