package com.cisco.cti.protocol;

/*
 * Provide an Object representation of all DeviceServices Response messages.
 * <p>
 * All implementations must provide public constructors: one having no
 * arguments and a second using a constructor that accepts a combination
 * of integers and/or Objects as appropriate
 *
 */
public abstract class DeviceResponse extends Response {

	public int callManagerID;
	public int deviceID;

	/**
	 * Leaves callManagerID and deviceID at 0; subclasses call this from the no-argument
	 * constructor the class comment requires.
	 */
	public DeviceResponse(int messageID) {
		super(messageID);
	}

	public DeviceResponse(int messageID, int requestID, int callManagerID, int deviceID) {
		super(messageID, requestID);
		this.callManagerID = callManagerID;
		this.deviceID = deviceID;
	}
}
