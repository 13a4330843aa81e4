/*
 * Turns messages into bytes and back by reflection: read takes the header and body from the input
 * stream, picks the message class from the type byte, and lets readIEs fill each public field
 * whose declared type is the class CAPFIEID lists for an IE's id. serialize walks the same public
 * fields, joins the bytes of each non-null IE behind a header, and write sends that array in one
 * call. Subclasses therefore declare only public CAPFIE fields and constructors.
 */
package com.cisco.services.CAPFClient.protocol;

import com.cisco.cti.util.Endian;
import com.cisco.services.CAPFClient.client.CAPFClientMgr;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * A CAPF message. On the wire it is a header of HEADER_SIZE bytes, big-endian: protocol version
 * (1 byte), message type (1 byte, CAPFMessageID), session id (4 bytes) and body length (2 bytes,
 * unsigned). The body holds the message's information elements (CAPFIE), one after the other.
 * Each public CAPFIE field of the concrete class that is not null is sent. On receipt each IE
 * fills the field of its class, so their order does not matter. A type with no class in
 * CAPFMessageID's table is read as a plain CAPFMessage.
 */
public class CAPFMessage {

	/**
	 * One version byte, one type byte, four session-id bytes and two body-length bytes.
	 */
	public static final int HEADER_SIZE = 8;

	private static final byte VERSION = 1;

	byte messageID;
	public int sessionId;

	protected CAPFMessage(byte messageID) {
		this.messageID = messageID;
	}

	public static byte getVersion() {
		return VERSION;
	}

	public static CAPFMessage read(CAPFMessageInputStream in) throws IOException {
		byte[] buffer = in.getBuffer();
		// The stream's buffer is reused; a larger one replaces it only when a body does not fit,
		// and stays with the stream for later messages.
		in.readFully(buffer, 0, HEADER_SIZE);
		byte type = buffer[1];
		// The mask reads the field as unsigned, so 0x8000 gives 32768, not a negative size.
		int bodyLength = Endian.shortfromUnswappedArray(buffer, 6) & 0xffff;
		if (buffer.length < HEADER_SIZE + bodyLength) {
			byte[] larger = new byte[HEADER_SIZE + bodyLength];
			System.arraycopy(buffer, 0, larger, 0, HEADER_SIZE);
			in.setBuffer(larger);
			buffer = larger;
		}
		in.readFully(buffer, HEADER_SIZE, bodyLength);

		CAPFMessage msg = null;
		// A type outside the range, or one with no class, becomes a plain CAPFMessage, which has
		// no IE fields and so skips every IE.
		Class c = (type >= CAPFMessageID.MSG_TYPE_MIN && type <= CAPFMessageID.MSG_TYPE_MAX)
			? CAPFMessageID.classTable[type] : null;
		try {
			msg = (c == null) ? new CAPFMessage(type) : (CAPFMessage) c.newInstance();
		} catch (Exception e) {
			throw new DeserializationException(c, e.toString());
		}
		msg.sessionId = Endian.fromUnswappedArray(buffer, 2);
		msg.readIEs(buffer, HEADER_SIZE, HEADER_SIZE + bodyLength);
		return msg;
	}

	/**
	 * Reads the IEs in buffer from start up to end into this message's fields. An IE with an
	 * unknown id, or one this message has no field for, is traced and skipped.
	 */
	private void readIEs(byte[] buffer, int start, int end) throws DeserializationException {
		while (start < end) {
			// Fewer than three remaining bytes cannot hold a header, so -1 forces the check below
			// to fail.
			short length = (end - start < CAPFIE.LENGTH_OF_IE) ? -1
				: Endian.shortfromUnswappedArray(buffer, start + 1);
			// A length field of 0x8000 or more reads as negative here; that, or a body running
			// past end, throws.
			if (length < 0 || length > end - start - CAPFIE.LENGTH_OF_IE) {
				DeserializationException e = new DeserializationException(this,
					"IE at offset " + start + " runs past the body");
				e.setAssociatedBytes(buffer, end);
				throw e;
			}
			byte id = buffer[start];
			Field field = null;
			// Ids of 0x80 and up are negative bytes and, like 0, match no field.
			if (id > 0 && id < CAPFIEID.classTable.length) {
				Field[] fields = getClass().getFields();
				for (int i = 0; i < fields.length && field == null; i++) {
					// Exact type match: the first such field in getFields order takes the IE, and
					// a repeated id overwrites it.
					if (fields[i].getType() == CAPFIEID.classTable[id]) {
						field = fields[i];
					}
				}
			}
			if (field == null) {
				CAPFClientMgr.out.errorTrace(this + ": skipping "
					+ new UnknownCAPFIEExeption(id, buffer, start, length));
			} else {
				try {
					CAPFIE ie = (CAPFIE) field.getType().newInstance();
					ie.setBytes(buffer, start);
					field.set(this, ie);
				} catch (Exception e) {
					DeserializationException de = new DeserializationException(this,
						field.getName() + ": " + e);
					de.setAssociatedBytes(buffer, end);
					throw de;
				}
			}
			// Example: an IE at 8 with length 2 ends at 12, so the next one starts at 8 + 3 + 2 =
			// 13.
			start = start + CAPFIE.LENGTH_OF_IE + length;
		}
	}

	public byte[] serialize() throws SerializationException {
		Field[] fields = getClass().getFields();
		// Slots follow getFields order, which reflection does not fix, so IE order on the wire is
		// not stable; readIEs matches by type instead.
		byte[][] ies = new byte[fields.length][];
		int bodyLength = 0;
		for (int i = 0; i < fields.length; i++) {
			if (CAPFIE.class.isAssignableFrom(fields[i].getType())) {
				try {
					CAPFIE ie = (CAPFIE) fields[i].get(this);
					if (ie != null) {
						ies[i] = ie.getBytes();
						bodyLength = bodyLength + ies[i].length;
					}
				} catch (Exception e) {
					throw new SerializationException(this, fields[i], e.toString());
				}
			}
		}
		// The header's length field has two bytes, so a larger body is refused before a buffer is
		// built.
		if (bodyLength > 0xffff) {
			throw new SerializationException(this, "body of " + bodyLength + " bytes");
		}
		byte[] bytes = new byte[HEADER_SIZE + bodyLength];
		bytes[0] = VERSION;
		bytes[1] = messageID;
		Endian.toUnswappedArray(sessionId, bytes, 2);
		Endian.shortToUnswappedArray((short) bodyLength, bytes, 6);
		int index = HEADER_SIZE;
		for (int i = 0; i < ies.length; i++) {
			if (ies[i] != null) {
				System.arraycopy(ies[i], 0, bytes, index, ies[i].length);
				index = index + ies[i].length;
			}
		}
		return bytes;
	}

	public void write(CAPFMessageOutputStream out) throws IOException {
		byte[] bytes = serialize();
		out.write(bytes, 0, bytes.length);
	}

	public String toString() {
		String name = getClass().getName();
		StringBuffer buf = new StringBuffer(name.substring(name.lastIndexOf('.') + 1));
		buf.append("[messageID=").append(messageID).append(" sessionId=").append(sessionId);
		Field[] fields = getClass().getFields();
		for (int i = 0; i < fields.length; i++) {
			if (CAPFIE.class.isAssignableFrom(fields[i].getType())) {
				try {
					buf.append(' ').append(fields[i].getName()).append('=')
						.append(fields[i].get(this));
				} catch (IllegalAccessException e) {
				}
			}
		}
		return buf.append(']').toString();
	}
}
