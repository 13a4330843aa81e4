/*
 * Reports a device going out of service with a reason code; the full constructor hands 111, the
 * CallManager id and the device id to DeviceEvent, the empty one only 111.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceOutOfServiceEvent extends DeviceEvent {
	/**
	 *@serial
	 */
	public int reason;

	public DeviceOutOfServiceEvent(){
		super(111);
	}
public DeviceOutOfServiceEvent(
/*CallManagerId*/ int callManagerID,
/*DeviceId*/ int deviceID,
int reason
)
{
	super(111,callManagerID,deviceID);
	this.reason=reason;
  }
private static final Field[] serializableFields = calculateSerializableFields(DeviceOutOfServiceEvent.class);
final Field[] getSerializableFields(){
	return serializableFields;
}
}
