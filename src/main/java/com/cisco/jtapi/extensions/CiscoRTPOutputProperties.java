/*
 * Read-only parameters of a terminal's RTP output channel, keyed to the remote address and port,
 * plus packet, payload, precedence and framing values.
 */
package com.cisco.jtapi.extensions;

import java.net.InetAddress;

public interface CiscoRTPOutputProperties
{
	public InetAddress getRemoteAddress();
	public int getRemotePort();
	public int getPacketSize();
	public int getPayloadType();
	public int getPrecedenceValue();
	public boolean getSilenceSuppression();
	/* Maximum number of frames per packet */
	public int getMaxFramesPerPacket();

	public int getBitRate();


}
