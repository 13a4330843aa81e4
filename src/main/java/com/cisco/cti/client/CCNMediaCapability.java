/*
 * Three ints describing one codec, stored at construction and read back unchanged.
 * ICCNDevice.RegisterDevice takes an array of them.
 */
package com.cisco.cti.client;

/**
 * One codec a media terminal supports, given when the terminal registers.
 */
public class CCNMediaCapability {
	private int payloadType;
	private int maxFramesPerPacket;
	private int bitRate;

	public CCNMediaCapability(int payloadType, int maxFramesPerPacket, int bitRate) {
		this.payloadType = payloadType;
		this.maxFramesPerPacket = maxFramesPerPacket;
		this.bitRate = bitRate;
	}

	public final int getPayloadType() { return payloadType; }
	public final int getMaxFramesPerPacket() { return maxFramesPerPacket; }
	public final int getBitRate() { return bitRate; }
}
