/*
 * Answers a register-device request with the registered device's DeviceInfo, passing 19, the
 * request id, CallManager id and device id to DeviceResponse; the reflected field list is built
 * once for the class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceRegisterDeviceResponse extends DeviceResponse {
	
	/**
	 * @serial
	 */
  public /*DeviceInfo*/ DeviceInfo deviceInfo;

  public DeviceRegisterDeviceResponse(){
	  super(19);
  }
	public DeviceRegisterDeviceResponse(
		 int /*REQUEST_ID*/ requestID,
     int /*CallManagerId*/ callManagerID,
		 int /*DeviceId*/ deviceID,
		 DeviceInfo deviceInfo
	)  {
    super(19, requestID, callManagerID, deviceID);
		this.deviceInfo = deviceInfo;
  }
private static final Field[] serializableFields = calculateSerializableFields(DeviceRegisterDeviceResponse.class);
final Field[] getSerializableFields(){
	return serializableFields;
}
}
