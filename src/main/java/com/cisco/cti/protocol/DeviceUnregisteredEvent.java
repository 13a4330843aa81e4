package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/*
 * Notifies that a device is no longer available to the provider, and
 * indicating the reason the device is now gone.
 *
 */
public class DeviceUnregisteredEvent extends ProviderEvent {

	public DeviceInfo deviceInfo;
	public UnicodeString loginUserID;
	public boolean controllable;
	public int reason;

	public DeviceUnregisteredEvent() {
		// The no-argument form leaves deviceInfo and loginUserID null.
		super(129);
	}

	public DeviceUnregisteredEvent( String providerDeviceName, int deviceType, boolean registered,
									int dnsState, UnicodeString loginUserID, boolean controllable,
									int unregisterReason, int numberLines, int numberCalls,
									boolean remotelyManaged, String autoPhoneProfileDeviceName, String autoPhoneProfileDescription ) {
		// Both constructors pass only 129 to the superclass.
		super(129);

		// loginUserID, controllable and unregisterReason are kept here; every other argument goes
		// into a new DeviceInfo.
		deviceInfo = new DeviceInfo( providerDeviceName, deviceType, registered,
								  dnsState, numberLines, numberCalls,
								  remotelyManaged, autoPhoneProfileDeviceName, autoPhoneProfileDescription);

		this.controllable = controllable;
		this.loginUserID = loginUserID;
		this.reason = unregisterReason;

	}

	/*
	 * Return the representative class array for use with serialization.
	 */
	final Field[] getSerializableFields() {
		// Same shared array on every call; the method is final, so a subclass cannot replace it
		// although the class is not final.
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
	}  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceUnregisteredEvent.class$com$cisco$cti$protocol$DeviceUnregisteredEvent == null ? (DeviceUnregisteredEvent.class$com$cisco$cti$protocol$DeviceUnregisteredEvent = loadClass("com.cisco.cti.protocol.DeviceUnregisteredEvent")) : DeviceUnregisteredEvent.class$com$cisco$cti$protocol$DeviceUnregisteredEvent);
  /*SyntheticField*/ static Class class$com$cisco$cti$protocol$DeviceUnregisteredEvent;

}
