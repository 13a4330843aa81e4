/*
 * Acknowledges a remove-media-connection request with no payload of its own; the full constructor
 * passes 190 plus the request, CallManager and device ids to DeviceResponse, the empty one only
 * 190.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceRemoveMediaConnectionResponse extends DeviceResponse {

		public DeviceRemoveMediaConnectionResponse(){
			super(190);
		}
			public DeviceRemoveMediaConnectionResponse(
			/*REQUEST_ID*/ int requestID,
		    /*CallManagerId*/ int callManagerID,
			/*DeviceId*/ int deviceID
		)  {
		super(190, requestID, callManagerID, deviceID);

		}
		private static final Field[] serializableFields = calculateSerializableFields(DeviceRemoveMediaConnectionResponse.class);
		final Field[] getSerializableFields(){
			return serializableFields;
		}
}
