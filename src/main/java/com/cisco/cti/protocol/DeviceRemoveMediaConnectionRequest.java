/*
 * Asks to remove a media connection from a device, identified by media resource id and
 * connectionCi; it goes through DeviceRequest with message type 189, which sets callManagerID and
 * deviceID.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceRemoveMediaConnectionRequest extends DeviceRequest {
	
	public int mediaResourceID;
    public int connectionCi;
	  public DeviceRemoveMediaConnectionRequest(){
		  // Request, CallManager and device ids all stay 0 here.
		  super(0, 189);
	  }
			public DeviceRemoveMediaConnectionRequest(
			/*REQUEST_ID*/ int requestID,
		    /*CallManagerId*/ int callManagerID,
			/*DeviceId*/ int /*DeviceId*/ deviceID,
			/*DeviceRemoveMediaConnectionRequest*/ int mediaResourceID,
			/*CallManagerRemovedConnectionCi*/ int connectionCi
		) {
		super(requestID, 189, callManagerID, deviceID);
		this.mediaResourceID = mediaResourceID;
		this.connectionCi = connectionCi;
		}
		private static final Field[] serializableFields = calculateSerializableFields(DeviceRemoveMediaConnectionRequest.class);
		final Field[] getSerializableFields(){
			return serializableFields;
		}
}
