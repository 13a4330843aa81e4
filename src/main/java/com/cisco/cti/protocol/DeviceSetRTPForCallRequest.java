package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/*
 * Provides an Object representation of a SetRTP Request
 * carrying the RTP address and port for a call on a device
 *
 */
public final class DeviceSetRTPForCallRequest extends DeviceRequest {

	/**
	 * callCallManagerID and callLegID name the call, separate from the call_managerID and
	 * device_ID passed to the superclass.
	 */
	public int callCallManagerID;
	public int callLegID;
	public int ipAddress;
	public int rtpPortNumber;


	public DeviceSetRTPForCallRequest() {
		// Passes 0 where the full constructor passes requestID; 164 is fixed in both constructors.
		super(0, 164);
	}

	public DeviceSetRTPForCallRequest(int requestID,    int call_managerID, int device_ID,
									int callCallManagerID,int callLegID,int ipAddress,int rtpPortNumber) {

		super(requestID, 164, call_managerID, device_ID);
		this.callCallManagerID = callCallManagerID;
		this.callLegID = callLegID;
		this.ipAddress = ipAddress;
		this.rtpPortNumber = rtpPortNumber;
	}

	/*
	 * Return the representative class array for use with serialization.
	 */
	final Field[] getSerializableFields() {
		// Same shared array on every call; do not modify it.
		return calculateSerializableFields;
	}

	/*
	 * Resolve the named class, rethrowing a missing class as NoClassDefFoundError.
	 */
  static final Class loadClass(String s) {
	  try {
		  // Rethrown unchecked for use in the static initializer.
		  return Class.forName(s);
	  } catch (ClassNotFoundException classnotfoundexception) {
		  throw new NoClassDefFoundError(classnotfoundexception.getMessage());
	  }
	}  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceSetRTPForCallRequest.class$com$cisco$cti$protocol$DeviceSetRTPForCallRequest == null ? (DeviceSetRTPForCallRequest.class$com$cisco$cti$protocol$DeviceSetRTPForCallRequest = loadClass("com.cisco.cti.protocol.DeviceSetRTPForCallRequest")) : DeviceSetRTPForCallRequest.class$com$cisco$cti$protocol$DeviceSetRTPForCallRequest);
  /*SyntheticField*/ static Class class$com$cisco$cti$protocol$DeviceSetRTPForCallRequest;

}
