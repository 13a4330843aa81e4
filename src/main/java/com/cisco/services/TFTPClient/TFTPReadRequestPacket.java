/*
 * Read-request packet for TFTP. Both constructors pass opcode 1 to TFTPRequestPacket: one parses a
 * received datagram, the other builds a request from an address, port, file name and mode.
 */
package com.cisco.services.TFTPClient;

import java.net.DatagramPacket;
import java.net.InetAddress;

public final class TFTPReadRequestPacket extends TFTPRequestPacket {

	TFTPReadRequestPacket(DatagramPacket datagramPacket) throws TFTPPacketException  { 
		super(1, datagramPacket); 
	}

	public TFTPReadRequestPacket(InetAddress inetAddress, int port, String fileName, int transferMode) 	{ 
		super(inetAddress, port, 1, fileName, transferMode); 
	}

}
