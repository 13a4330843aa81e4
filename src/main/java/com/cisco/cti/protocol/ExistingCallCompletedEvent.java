/*
 * Line event with message id 0xcc that has no fields of its own beyond the sequence and call
 * manager ID passed to LineEvent.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ExistingCallCompletedEvent extends LineEvent {

	public ExistingCallCompletedEvent() {
		super(0xcc);
	}

	public ExistingCallCompletedEvent(int sequence, int CallManagerID) {
		super(0xcc, sequence, CallManagerID);
	}

	final Field[] getSerializableFields() {
		return serializableFields;
	}

	private static final Field[] serializableFields = calculateSerializableFields(ExistingCallCompletedEvent.class);
}
