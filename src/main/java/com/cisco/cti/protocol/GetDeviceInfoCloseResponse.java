/*
 * Response with message id 0x61 that declares no fields of its own and carries only the sequence
 * passed to Response.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetDeviceInfoCloseResponse extends Response {

	public GetDeviceInfoCloseResponse() {
		super(0x61);
	}

	public GetDeviceInfoCloseResponse(int sequence) {
		super(0x61, sequence);
	}

	final Field[] getSerializableFields() {
		return serializableFields;
	}

	private static final Field[] serializableFields = calculateSerializableFields(GetDeviceInfoCloseResponse.class);
}
