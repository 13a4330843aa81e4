/*
 * Common state for TFTP packets: the opcode and the peer address and port, set once by subclass
 * constructors.
 */
package com.cisco.services.TFTPClient;

import java.net.InetAddress;

/**
 * Base of the TFTP packets: the opcode, and the address and port of the peer.
 */
public abstract class TFTPPacket {

	int type;
	InetAddress address;
	int port;

	TFTPPacket(int type, InetAddress address, int port) {
		this.type = type;
		this.address = address;
		this.port = port;
	}

}
