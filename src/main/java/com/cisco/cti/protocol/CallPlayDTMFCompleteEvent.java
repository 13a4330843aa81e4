/*
 * Carries a call event with type code 106 holding a sequence number and a result code, alongside
 * the four call ids passed to CallEvent; its field list is built once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class CallPlayDTMFCompleteEvent extends CallEvent
{
    public int sequenceNumber;
    public int result;
	
	/**
	 * Leaves sequenceNumber and result at 0.
	 */
	public CallPlayDTMFCompleteEvent()
	{
		super(106);
	}

    public CallPlayDTMFCompleteEvent(
		int callManagerId,
		int callId,
		int callLegCallManagerId,
		int callLegId,
		int sequenceNumber,
		int result
		)
			
    {
        super(106, callManagerId, callId, callLegCallManagerId, callLegId);
        this.sequenceNumber = sequenceNumber;
        this.result = result;
    }

    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    private static final Field[] calculateSerializableFields = calculateSerializableFields(CallPlayDTMFCompleteEvent.class);
}
