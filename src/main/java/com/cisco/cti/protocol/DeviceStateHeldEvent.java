package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/*
 * Indicates that the device state is held.
 *
 */
public final class DeviceStateHeldEvent extends DeviceEvent {

	public DeviceStateHeldEvent() {
		// 207 is fixed in both constructors; this form passes no call manager or device ID to the
		// superclass.
		super(207);
	}

	public DeviceStateHeldEvent(int call_managerID, int deviceID) {
		super(207, call_managerID, deviceID);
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
	}  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceStateHeldEvent.class$com$cisco$cti$protocol$DeviceStateHeldEvent == null ? (DeviceStateHeldEvent.class$com$cisco$cti$protocol$DeviceStateHeldEvent = loadClass("com.cisco.cti.protocol.DeviceStateHeldEvent")) : DeviceStateHeldEvent.class$com$cisco$cti$protocol$DeviceStateHeldEvent);
  /*SyntheticField*/ static Class class$com$cisco$cti$protocol$DeviceStateHeldEvent;

}
