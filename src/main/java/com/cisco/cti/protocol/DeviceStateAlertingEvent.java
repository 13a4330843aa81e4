package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/*
 * Indicates that the device state is alerting.
 *
 */
public final class DeviceStateAlertingEvent extends DeviceEvent {

	public DeviceStateAlertingEvent() {
		// 208 is fixed in both constructors; this form passes no call manager or device ID to the
		// superclass.
		super(208);
	}

	public DeviceStateAlertingEvent(int call_managerID, int deviceID) {
		super(208, call_managerID, deviceID);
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
	}  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceStateAlertingEvent.class$com$cisco$cti$protocol$DeviceStateAlertingEvent == null ? (DeviceStateAlertingEvent.class$com$cisco$cti$protocol$DeviceStateAlertingEvent = loadClass("com.cisco.cti.protocol.DeviceStateAlertingEvent")) : DeviceStateAlertingEvent.class$com$cisco$cti$protocol$DeviceStateAlertingEvent);
  /*SyntheticField*/ static Class class$com$cisco$cti$protocol$DeviceStateAlertingEvent;

}
