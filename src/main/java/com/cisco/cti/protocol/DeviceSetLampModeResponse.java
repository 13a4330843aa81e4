package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/*
 * Standard Response message indicating the success or failure of the
 * DeviceSetLampModeRequest.
 *
 */
public final class DeviceSetLampModeResponse extends DeviceResponse {

	public DeviceSetLampModeResponse() {
		// 29 is the messageID in both constructors; this form leaves callManagerID and deviceID at
		// 0.
		super(29);
	}

	public DeviceSetLampModeResponse(int requestID, int call_managerID, int device_ID) {

		super(29, requestID, call_managerID, device_ID);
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
		  // Rethrows unchecked so the static initializer below can use it.
		  return Class.forName(s);
	  } catch (ClassNotFoundException classnotfoundexception) {
		  throw new NoClassDefFoundError(classnotfoundexception.getMessage());
	  }
	}  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceSetLampModeResponse.class$com$cisco$cti$protocol$DeviceSetLampModeResponse == null ? (DeviceSetLampModeResponse.class$com$cisco$cti$protocol$DeviceSetLampModeResponse = loadClass("com.cisco.cti.protocol.DeviceSetLampModeResponse")) : DeviceSetLampModeResponse.class$com$cisco$cti$protocol$DeviceSetLampModeResponse);
  /*SyntheticField*/ static Class class$com$cisco$cti$protocol$DeviceSetLampModeResponse;

}
