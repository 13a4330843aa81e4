/*
 * Device event with message id 0x21 that reports a button ID and an instance number, both stored
 * as raw ints without range checks, on top of the sequence and call manager ID.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class FeatureButtonPressedEvent extends DeviceEvent {

	public FeatureButtonPressedEvent() {
		super(0x21);
	}

	public FeatureButtonPressedEvent(int sequence, int CallManagerID,
			int ButtonID, int Instance) {
		super(0x21, sequence, CallManagerID);
		button = ButtonID;
		instance = Instance;
	}

	final Field[] getSerializableFields() {
		return serializableFields;
	}

	public int button;
	public int instance;

	private static final Field[] serializableFields = calculateSerializableFields(FeatureButtonPressedEvent.class);
}
