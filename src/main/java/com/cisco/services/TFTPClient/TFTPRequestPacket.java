/*
 * Parses or builds a read/write request. The datagram constructor checks the opcode, scans for the
 * zero byte that ends the file name and then the one that ends the mode, and maps the mode text to
 * its index in modeStrings; the other constructor stores the given values as they are.
 */
package com.cisco.services.TFTPClient;

import java.net.DatagramPacket;
import java.net.InetAddress;

/**
 * A read or write request: the two-byte opcode, then the file name and the transfer mode,
 * each ended by a zero byte.
 */
public abstract class TFTPRequestPacket extends TFTPPacket {

	// mode names by mode number: 0 netascii, 1 octet (binary)
	static final String[] modeStrings = { "netascii", "octet" };

	String fileName;
	int mode;

	TFTPRequestPacket(int type, DatagramPacket datagramPacket) throws TFTPPacketException {
		super(type, datagramPacket.getAddress(), datagramPacket.getPort());
		byte[] data = datagramPacket.getData();
		int start = datagramPacket.getOffset();
		int end = start + datagramPacket.getLength();
		// The opcode is two bytes with a zero high byte, and its low byte must equal type.
		if(end - start < 2 || data[start] != 0 || data[start + 1] != type) {
			throw new TFTPPacketException("TFTP opcode does not match the request type.");
		}
		int index = zeroAt(data, start + 2, end);
		// The bytes become a String in the platform default charset.
		fileName = new String(data, start + 2, index - start - 2);
		start = index + 1;
		index = zeroAt(data, start, end);
		String modeString = new String(data, start, index - start);
		mode = -1;
		// The match ignores case; for example 00 01 'a' 00 'OCTET' 00 yields fileName a and mode
		// 1. Bytes after the mode's zero are ignored.
		for(int i = 0; i < modeStrings.length; i++) {
			if(modeStrings[i].equalsIgnoreCase(modeString)) {
				mode = i;
			}
		}
		if(mode < 0) {
			throw new TFTPPacketException("Unknown TFTP transfer mode: " + modeString);
		}
	}

	TFTPRequestPacket(InetAddress inetAddress, int port, int type, String fileName, int transferMode) {
		super(type, inetAddress, port);
		this.fileName = fileName;
		this.mode = transferMode;
	}

	// index of the zero byte that ends the string starting at index
	private static int zeroAt(byte data[], int index, int end) throws TFTPPacketException {
		while(index < end && data[index] != 0) {
			index++;
		}
		if(index >= end) {
			throw new TFTPPacketException("TFTP request string is not ended by a zero byte.");
		}
		return index;
	}

}
