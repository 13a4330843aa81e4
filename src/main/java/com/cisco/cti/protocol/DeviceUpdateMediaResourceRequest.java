/*
 * Builds the device request with message id 0xba, adding a media resource ID, a port count and two
 * raw byte arrays to the call manager and device IDs kept by DeviceRequest.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceUpdateMediaResourceRequest extends DeviceRequest {

	public DeviceUpdateMediaResourceRequest() {
		super(0, 0xba);
	}

	public DeviceUpdateMediaResourceRequest(int sequence, int CallManagerID,
			int DeviceID, int MediaResourceID, int NumberOfPorts,
			byte[] AppData, byte[] DeviceData) {
		super(sequence, 0xba, CallManagerID, DeviceID);
		mediaResourceID = MediaResourceID;
		numberOfPorts = NumberOfPorts;
		// Both arrays are kept by reference, so later edits to the caller's arrays show up in this
		// request.
		appData = AppData;
		deviceData = DeviceData;
	}

	final Field[] getSerializableFields() {
		return serializableFields;
	}

	public int mediaResourceID;
	public int numberOfPorts;
	public byte[] appData;
	public byte[] deviceData;

	private static final Field[] serializableFields = calculateSerializableFields(DeviceUpdateMediaResourceRequest.class);
}
