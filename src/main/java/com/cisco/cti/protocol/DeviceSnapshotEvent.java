package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/*
 * Supports the device snapshot event.
 *
 */
public final class DeviceSnapshotEvent extends DeviceEvent {

	public DeviceSecurityInfo securityInfo[];

	public DeviceSnapshotEvent() {
		// The no-argument form leaves securityInfo null.
		super(219);
	}

	public DeviceSnapshotEvent(int call_managerID, int deviceID, DeviceSecurityInfo securityInfo[]) {
		super(219, call_managerID, deviceID);
		// The array is stored as given, with no copy and no null check; later changes by the
		// caller show through.
		this.securityInfo = securityInfo;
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
		  // Rethrown unchecked for the static initializer.
		  return Class.forName(s);
	  } catch (ClassNotFoundException classnotfoundexception) {
		  throw new NoClassDefFoundError(classnotfoundexception.getMessage());
	  }
	}  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceSnapshotEvent.class$com$cisco$cti$protocol$DeviceSnapshotEvent == null ? (DeviceSnapshotEvent.class$com$cisco$cti$protocol$DeviceSnapshotEvent = loadClass("com.cisco.cti.protocol.DeviceSnapshotEvent")) : DeviceSnapshotEvent.class$com$cisco$cti$protocol$DeviceSnapshotEvent);
  /*SyntheticField*/ static Class class$com$cisco$cti$protocol$DeviceSnapshotEvent;

}
