/*
 * Request with message id 0x5E that carries an enumeration handle and a requested count, both
 * stored unchecked, so a zero or negative count passes through as given.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetDeviceInfoFetchRequest extends Request {

	public GetDeviceInfoFetchRequest() {
		super(0, 0x5E);
	}

	public GetDeviceInfoFetchRequest(int sequence, int handle, int requestCount) {
		super(sequence, 0x5E);

		enumerationHandle = handle;
		count = requestCount;
	}

	final Field[] getSerializableFields() {
		return serializableFields;
	}

	public int enumerationHandle;
	public int count;

	private static final Field[] serializableFields = calculateSerializableFields(GetDeviceInfoFetchRequest.class);
}
