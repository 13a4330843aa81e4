/*
 * Response with message id 0x5F that returns an array of DeviceInfo and a more flag; the array is
 * kept by reference and may be null, which is how the no-argument constructor leaves it.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetDeviceInfoFetchResponse extends Response {

	public GetDeviceInfoFetchResponse() {
		super(0x5F);
	}

	public GetDeviceInfoFetchResponse(int sequence, DeviceInfo[] Info,
			boolean More) {
		super(0x5F, sequence);

		info = Info;
		more = More;
	}

	final Field[] getSerializableFields() {
		return serializableFields;
	}

	public DeviceInfo[] info;
	public boolean more;

	private static final Field[] serializableFields = calculateSerializableFields(GetDeviceInfoFetchResponse.class);
}
