package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/*
 * Indicates that the device snapshot has completed.
 *
 */
public final class DeviceSnapshotCompletedEvent extends DeviceEvent {

	public DeviceSnapshotCompletedEvent() {
		// 220 is fixed in both constructors; this form passes no call manager or device ID to the
		// superclass.
		super(220);
	}

	public DeviceSnapshotCompletedEvent(int call_managerID, int deviceID) {
		super(220, call_managerID, deviceID);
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
	}  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceSnapshotCompletedEvent.class$com$cisco$cti$protocol$DeviceSnapshotCompletedEvent == null ? (DeviceSnapshotCompletedEvent.class$com$cisco$cti$protocol$DeviceSnapshotCompletedEvent = loadClass("com.cisco.cti.protocol.DeviceSnapshotCompletedEvent")) : DeviceSnapshotCompletedEvent.class$com$cisco$cti$protocol$DeviceSnapshotCompletedEvent);
  /*SyntheticField*/ static Class class$com$cisco$cti$protocol$DeviceSnapshotCompletedEvent;

}
