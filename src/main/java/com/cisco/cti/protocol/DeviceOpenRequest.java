/*
 * Request to open a device by name with an event filter and a softkeys application id; both
 * constructors pass message type 16 to Request along with the request id.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceOpenRequest extends Request {
	
	/**
	 * This is the logical identifier (name) of the device.
	 * 
	 * @serial
	 */
	public String deviceName;
	/**
	 * 
	 * @serial
	 */
	public DeviceEventFilter filter;
	/**
	 * 
	 * @serial
	 */
	public /*Uint32*/ int softkeysApplicationId;
	
	public DeviceOpenRequest()
	  {
		// Uses request id 0; deviceName and filter stay null and softkeysApplicationId 0 until
		// assigned.
		super(0, 16);
	  }
	public DeviceOpenRequest(
	int /*REQUEST_ID*/ requestID,
	String deviceName,
	DeviceEventFilter filter, 
	int /*Uint32*/ softkeysApplicationId
)
  {
	  super(requestID, 16);
	this.deviceName = deviceName;
	this.filter = filter;
	this.softkeysApplicationId = softkeysApplicationId;
  }

private static final Field[] serializableFields = calculateSerializableFields(DeviceOpenRequest.class);
final Field[] getSerializableFields(){
	return serializableFields;
}

}
