package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/*
 * Indicates that the device state is idle.
 *
 */
public final class DeviceStateIdleEvent extends DeviceEvent {

	public DeviceStateIdleEvent() {
		// 206 is fixed in both constructors; this form passes no call manager or device ID to the
		// superclass.
		super(206);
	}

	public DeviceStateIdleEvent(int call_managerID, int deviceID) {
		super(206, call_managerID, deviceID);
	}

	/*
	 * Return the representative class array for use with serialization.
	 */
	final Field[] getSerializableFields() {
		// Same shared array on every call, computed once per class; do not modify it.
		return calculateSerializableFields;
	}

	/*
	 * Resolve the named class, rethrowing a missing class as NoClassDefFoundError.
	 */
  static final Class loadClass(String s) {
	  try {
		  // Rethrown unchecked for the static initializer.
		  return Class.forName(s);
	  } catch (ClassNotFoundException classnotfoundexception) {
		  throw new NoClassDefFoundError(classnotfoundexception.getMessage());
	  }
	}  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceStateIdleEvent.class$com$cisco$cti$protocol$DeviceStateIdleEvent == null ? (DeviceStateIdleEvent.class$com$cisco$cti$protocol$DeviceStateIdleEvent = loadClass("com.cisco.cti.protocol.DeviceStateIdleEvent")) : DeviceStateIdleEvent.class$com$cisco$cti$protocol$DeviceStateIdleEvent);
  /*SyntheticField*/ static Class class$com$cisco$cti$protocol$DeviceStateIdleEvent;

}
