/*
 * Base for requests aimed at one device: passes the request id and message type to Request and
 * keeps the CallManager id and device id.
 */
package com.cisco.cti.protocol;

public abstract class DeviceRequest extends Request {
	/**
	 * Leaves callManagerID and deviceID at 0.
	 */
	public DeviceRequest(/*REQUEST_ID*/int requestID, /*MESSAGE_TYPE*/int messageBufferType) {
		super(requestID, messageBufferType);
	}
    
	public DeviceRequest(/*REQUEST_ID*/int requestID, /*MESSAGE_TYPE*/int messageBufferType, /*CallManagerId*/int callManagerID, /*DeviceId*/int deviceID)  {
        super(requestID, messageBufferType);
        this.callManagerID = callManagerID;
        this.deviceID = deviceID;
		}
	/**
	 * @serial
	 */
	public int callManagerID;

	/**
	 * @serial
	 */
	public int deviceID;

}
