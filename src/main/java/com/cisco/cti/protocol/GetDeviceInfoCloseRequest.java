/*
 * Request with message id 0x60 whose only field is an enumeration handle, the same kind of int
 * that the 0x5E fetch request carries.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetDeviceInfoCloseRequest extends Request {

	public GetDeviceInfoCloseRequest() {
		super(0, 0x60);
	}

	public GetDeviceInfoCloseRequest(int sequence, int handle) {
		super(sequence, 0x60);
		enumerationHandle = handle;
	}

	final Field[] getSerializableFields() {
		return serializableFields;
	}

	public	int enumerationHandle;

	private static final Field[] serializableFields = calculateSerializableFields(GetDeviceInfoCloseRequest.class);
}
