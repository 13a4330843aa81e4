/*
 * Device event with message id 0x20 that reports changed display text, held both as a plain String
 * and as a UnicodeString; the no-argument constructor leaves both null.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DisplayChangedEvent extends DeviceEvent {

	public DisplayChangedEvent() {
		super(0x20);
	}

	public DisplayChangedEvent(int sequenceNum, int CallManagerID,
			String DisplayStr, UnicodeString UnicodeDisplayStr) {
		super(0x20, sequenceNum, CallManagerID);
		display = DisplayStr;
		unicodeDisplay = UnicodeDisplayStr;
	}

	final Field[] getSerializableFields() {
		return serializableFields;
	}

	public String display;
	public UnicodeString unicodeDisplay;

	private static final Field[] serializableFields = calculateSerializableFields(DisplayChangedEvent.class);
}
