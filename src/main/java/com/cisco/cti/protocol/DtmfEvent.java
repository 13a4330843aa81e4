/*
 * Call event with message id 0x56 that reports one digit for the call named by the call manager,
 * call and call leg IDs passed to CallEvent.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DtmfEvent extends CallEvent {

	public DtmfEvent() {
		super(0x56);
	}

	public DtmfEvent(int sequence, int CallManagerID, int CallID,
			int CallLegID, int Digit) {
		super(0x56, sequence, CallManagerID, CallID, CallLegID);
		digit = Digit;
	}

	final Field[] getSerializableFields() {
		return serializableFields;
	}

	public int digit;

	private static final Field[] serializableFields = calculateSerializableFields(DtmfEvent.class);
}
