package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/*
 * Provides an Object representation of a DeviceSetLampMode Request
 * for use in requesting that the state of a handset light be
 * changed
 *
 */
public final class DeviceSetLampModeRequest extends DeviceRequest {

	public int lamp;
	public int instance;
	public int mode;

	public DeviceSetLampModeRequest() {
		// Passes 0 where the full constructor passes requestID; 28 is fixed in both, so every
		// instance carries it.
		super(0, 28);
	}

	public DeviceSetLampModeRequest(int requestID, int call_managerID,
									int device_ID,int lamp,int instance,int mode) {
		super(requestID, 28, call_managerID, device_ID);
		this.lamp = lamp;
		this.instance = instance;
		this.mode = mode;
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
		  // The unchecked rethrow lets the static initializer below call this.
		  return Class.forName(s);
	  } catch (ClassNotFoundException classnotfoundexception) {
		  throw new NoClassDefFoundError(classnotfoundexception.getMessage());
	  }
	}  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceSetLampModeRequest.class$com$cisco$cti$protocol$DeviceSetLampModeRequest == null ? (DeviceSetLampModeRequest.class$com$cisco$cti$protocol$DeviceSetLampModeRequest = loadClass("com.cisco.cti.protocol.DeviceSetLampModeRequest")) : DeviceSetLampModeRequest.class$com$cisco$cti$protocol$DeviceSetLampModeRequest);
  /*SyntheticField*/ static Class class$com$cisco$cti$protocol$DeviceSetLampModeRequest;

}
