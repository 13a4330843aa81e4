/*
 * Base of every information element: it owns the id and body length, reads and writes the
 * three-byte header, gives subclasses a buffer of the full size to fill, and provides a helper
 * that copies the body out. Subclasses call super.setBytes first so that length is known before
 * they read the body, and super.getBytes first to get the sized buffer.
 */
package com.cisco.services.CAPFClient.protocol;

import com.cisco.cti.util.Endian;

/**
 * An information element: a header of LENGTH_OF_IE bytes (the id, then the body length as a
 * big-endian short) followed by length bytes of body, which subclasses read and write at
 * LENGTH_OF_IE.
 */
public abstract class CAPFIE {

	public static final short LENGTH_OF_IE = 3;

	byte id;
	protected short length;

	protected CAPFIE(byte id) {
		this.id = id;
	}

	protected CAPFIE(byte id, short length) {
		this.id = id;
		this.length = length;
	}

	public final byte getID() {
		return id;
	}

	/**
	 * Reads the header at input[start].
	 */
	public void setBytes(byte[] input, int start) {
		id = input[start];
		length = Endian.shortfromUnswappedArray(input, start + 1);
	}

	/**
	 * Returns a buffer of LENGTH_OF_IE + length bytes with the header filled in.
	 */
	public byte[] getBytes() {
		byte[] bytes = new byte[LENGTH_OF_IE + length];
		bytes[0] = id;
		Endian.shortToUnswappedArray(length, bytes, 1);
		return bytes;
	}

	/**
	 * Copies the body of the IE whose header is at input[start]; null when length is zero or
	 * less.
	 */
	final byte[] getBody(byte[] input, int start) {
		if (length <= 0) {
			return null;
		}
		start = start + LENGTH_OF_IE;
		// Example: with a 10-byte input, a header at 4 and length 5, the body starts at 7, where
		// only 3 bytes remain, so this throws.
		if (start < 0 || length > input.length - start) {
			throw new IllegalArgumentException(this + " exceeds remaining input");
		}
		byte[] body = new byte[length];
		System.arraycopy(input, start, body, 0, length);
		return body;
	}

	public String toString() {
		String name = getClass().getName();
		return name.substring(name.lastIndexOf('.') + 1) + "(length=" + length + ")";
	}
}
