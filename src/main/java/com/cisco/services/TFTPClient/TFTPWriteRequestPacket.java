/*
 * Write-request packet for TFTP. Both constructors pass opcode 2 to TFTPRequestPacket: one parses
 * a received datagram, the other builds a request from an address, port, file name and mode.
 */
package com.cisco.services.TFTPClient;

import java.net.DatagramPacket;
import java.net.InetAddress;

public final class TFTPWriteRequestPacket extends TFTPRequestPacket {

	TFTPWriteRequestPacket(DatagramPacket datagramPacket) throws TFTPPacketException  { 
		super(2, datagramPacket);
	}

	public TFTPWriteRequestPacket(InetAddress inetAddress, int port, String fileName, int transferMode) {
		super(inetAddress, port, 2, fileName, transferMode); 
	}

}
