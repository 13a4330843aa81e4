/*
 * Response with message id 0 that carries an error code, a sequence and an optional text
 * description, which the two-argument constructor leaves null.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class FailureResponse extends Response {

	public FailureResponse() {
		super(0);
	}

	public FailureResponse(int err, int sequence, String message) {
		// Passes the id, sequence and error code in that order, so err and sequence swap places
		// relative to this constructor's own parameters.
		super(0, sequence, err);
		description = message;
	}

	public FailureResponse(int err, int sequence) {
		this(err, sequence, null);
	}

	final Field[] getSerializableFields() {
		return serializableFields;
	}

	public String description;

	private static final Field[] serializableFields = calculateSerializableFields(FailureResponse.class);
}
