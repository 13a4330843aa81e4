/*
 * Answers a device-open request with the opened device's DeviceInfo; the full constructor passes
 * 17, the request id, CallManager id and device id to DeviceResponse.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceOpenResponse extends DeviceResponse {

	
  /**
   * @serial
   */
   DeviceInfo deviceInfo;
  public DeviceOpenResponse(){
	  super(17);
  }
	public DeviceOpenResponse(
		int /*REQUEST_ID*/ requestID,
    /*CallManagerId*/int callManagerID,
		int /*DeviceId*/ deviceID,
		DeviceInfo deviceInfo
	)  {
    super(17, requestID, callManagerID, deviceID);
		this.deviceInfo = deviceInfo;
  }
private static final Field[] serializableFields = calculateSerializableFields(DeviceOpenResponse.class);
final Field[] getSerializableFields(){
	return serializableFields;
}
}
