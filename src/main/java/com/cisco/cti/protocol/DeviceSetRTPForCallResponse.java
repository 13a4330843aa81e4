package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/*
 * Standard Response message indicating the success or failure of the
 * DeviceSetRTPForCallRequest.
 *
 */
public final class DeviceSetRTPForCallResponse extends DeviceResponse {

	public DeviceSetRTPForCallResponse() {
		// 165 is the messageID in both constructors; this form leaves callManagerID and deviceID
		// at 0.
		super(165);
	}

	public DeviceSetRTPForCallResponse(int requestID, int call_managerID, int device_ID) {

		super(165, requestID, call_managerID, device_ID);
	}

	/*
	 * Return the representative class array for use with serialization.
	 */
	final Field[] getSerializableFields() {
		// Shared array computed once per class; every call returns the same instance, so do not
		// modify it.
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
	}  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceSetRTPForCallResponse.class$com$cisco$cti$protocol$DeviceSetRTPForCallResponse == null ? (DeviceSetRTPForCallResponse.class$com$cisco$cti$protocol$DeviceSetRTPForCallResponse = loadClass("com.cisco.cti.protocol.DeviceSetRTPForCallResponse")) : DeviceSetRTPForCallResponse.class$com$cisco$cti$protocol$DeviceSetRTPForCallResponse);
  /*SyntheticField*/ static Class class$com$cisco$cti$protocol$DeviceSetRTPForCallResponse;

}
