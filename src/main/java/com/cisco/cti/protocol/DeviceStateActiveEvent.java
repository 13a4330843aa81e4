package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/*
 * Provides the device state active event.
 *
 */
public final class DeviceStateActiveEvent extends DeviceEvent {

	public DeviceStateActiveEvent() {
		// 209 is fixed in both constructors; this form passes no call manager or device ID to the
		// superclass.
		super(209);
	}

	public DeviceStateActiveEvent(int call_managerID, int deviceID) {
		super(209, call_managerID, deviceID);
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
	}  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceStateActiveEvent.class$com$cisco$cti$protocol$DeviceStateActiveEvent == null ? (DeviceStateActiveEvent.class$com$cisco$cti$protocol$DeviceStateActiveEvent = loadClass("com.cisco.cti.protocol.DeviceStateActiveEvent")) : DeviceStateActiveEvent.class$com$cisco$cti$protocol$DeviceStateActiveEvent);
  /*SyntheticField*/ static Class class$com$cisco$cti$protocol$DeviceStateActiveEvent;

}
