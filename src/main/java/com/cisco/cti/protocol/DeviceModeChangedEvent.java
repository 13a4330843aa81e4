/*
 * Signals a device mode change; the full constructor forwards 31 with the CallManager and device
 * ids to DeviceEvent and keeps only mode locally, while the empty one passes 31 alone.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceModeChangedEvent extends DeviceEvent {
	/**
	 * @serial
	 */
	public int mode;
	public DeviceModeChangedEvent(){
		super(31);
	}

	public DeviceModeChangedEvent(
		int callManagerID,
		int deviceID,
		int mode
	){
		super(31,callManagerID,deviceID);
		this.mode = mode;
	}
	
private static final Field[] serializableFields = calculateSerializableFields(DeviceModeChangedEvent.class);
final Field[] getSerializableFields(){
	return serializableFields;
}
}
