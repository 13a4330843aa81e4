/*
 * Carries the media details of an open-logical-channel event for one terminal: the RTP handle, the
 * packet size, the payload type and the media connection mode. Every value is fixed in the
 * constructor and only read back afterwards. The handle is stored as the internal implementation
 * type but handed out through the public handle interface.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoMediaOpenLogicalChannelEv;
import com.cisco.jtapi.extensions.CiscoRTPHandle;

public class CiscoMediaOpenLogicalChannelEvImpl extends TermEvImpl implements CiscoMediaOpenLogicalChannelEv
{
	// Instance Variables
	private int payLoadType, packetSize, mediaConnectionMode;
	private RTPHandleImpl rtpHandle;

	CiscoMediaOpenLogicalChannelEvImpl(TerminalImpl term, RTPHandleImpl rtpHandle, int packetSize, int payLoadType, int mediaConnectionMode)
	{
		// The event name, the terminal and the code 100 go to the base terminal event; this class
		// keeps only the media fields.
		super("CiscoMediaOpenLogicalChannelEv", term, 100);

		this.packetSize = packetSize;
		this.payLoadType = payLoadType;
		this.rtpHandle = rtpHandle;
		this.mediaConnectionMode = mediaConnectionMode;
	} // CiscoMediaOpenLogicalChannelEvImpl()

	/**
	 * Fixed identifier for this event kind, the same for every instance whatever its fields hold.
	 */
	public final int getID()
	{
		return 1073758213;
	}

	public final int getPacketSize()
	{
		return this.packetSize;
	}

	public final int getPayLoadType()
	{
		return this.payLoadType;
	}

	public final CiscoRTPHandle getCiscoRTPHandle()
	{
		return rtpHandle;
	}

	public final int getMediaConnectionMode()
	{
		return this.mediaConnectionMode;
	}
}
