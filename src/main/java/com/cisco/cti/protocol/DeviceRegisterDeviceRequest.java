/*
 * Asks to register a device by name for media, carrying its IPv4 address as an int, RTP port, a
 * media specification timeout, media capabilities, an event filter, registration type, failure
 * close delay and algorithm ids. Both constructors send message type 18 to Request; the empty one
 * uses request id 0 and leaves every field null or 0.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceRegisterDeviceRequest extends Request {
	
	/**
	 * This is the logical identifier (name) of the device.
	 * @serial
	 */
	public String deviceName;
	/**
	 * IPv4 address that the device is registering
	 * @serial
	 */
	public int ipAddr;
	/**
	 * @serial
	 */
	public int rtpPortNumber;
	/**
	 * @serial
	 */
	public int mediaSpecificationTimeout;
	/**
	 * @serial
	 */
	public MediaCapability[] mediaCaps;
	/**
	 * @serial
	 */
	public DeviceEventFilter filter;
	/**
	 * @serial
	 */
	  public int mediaRegistrationType;
	/**
	 * @serial
	 */
	public int failureCloseDelay;
	public int[] /*AlgorithmID*/ algorithmIDs;
	
	public DeviceRegisterDeviceRequest()
	  {
		super(0, 18);
	  }
  public DeviceRegisterDeviceRequest(
	  int requestID,
	  String deviceName,
	  int ipAddr, 
    int rtpPortNumber,
    int mediaSpecificationTimeout, 
    MediaCapability[] mediaCaps,
    DeviceEventFilter filter,
    int /*MediaRegistrationTypeCode*/ mediaRegistrationType,
    int failureCloseDelay,
    int[] algorithmIDs
)
  {
	super(requestID, 18);
	
	this.deviceName = deviceName;
	this.ipAddr = ipAddr;
    this.rtpPortNumber = rtpPortNumber;
    this.mediaSpecificationTimeout = mediaSpecificationTimeout;
    // mediaCaps, filter and algorithmIDs are stored as references, so changes the caller makes to
    // those arrays or the filter afterwards show through here.
    this.mediaCaps = mediaCaps;
	this.filter = filter;
	this.mediaRegistrationType = mediaRegistrationType;
	this.failureCloseDelay = failureCloseDelay;
    this.algorithmIDs = algorithmIDs;

  }
	private static final Field[] serializableFields = calculateSerializableFields(DeviceRegisterDeviceRequest.class);
	final Field[] getSerializableFields(){
		return serializableFields;
	}
}
