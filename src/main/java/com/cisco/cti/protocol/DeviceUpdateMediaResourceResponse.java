/*
 * Answers the 0xba request with message id 0xbb, one above the request's id, and carries the call
 * manager ID, the device ID and a raw device data array.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceUpdateMediaResourceResponse extends DeviceResponse {

    public DeviceUpdateMediaResourceResponse() {
		super(0xbb);
	}
	
	public DeviceUpdateMediaResourceResponse(int sequence,int CallManagerID,int DeviceID,byte[] DeviceDataObj) {
		// Response constructors take the message id before the sequence, while request
		// constructors take the sequence first.
		super(0xbb, sequence, CallManagerID, DeviceID);
		deviceDataObj	=	DeviceDataObj;
	}
	
	final Field[] getSerializableFields() {
		return serializableFields;
	}
	

	public  byte[]  deviceDataObj;
	
	private static final Field[] serializableFields = 
			calculateSerializableFields(DeviceUpdateMediaResourceResponse.class);

}
