/*
 * Read-only parameters of a terminal's RTP input channel, keyed to the local address and port.
 */
package com.cisco.jtapi.extensions;

import java.net.InetAddress;

public interface CiscoRTPInputProperties
{
	public InetAddress getLocalAddress();
	public int getLocalPort();
	public int getPacketSize();
	public int getPayloadType();
	public boolean getEchoCancellation();
	public int getBitRate();

}
