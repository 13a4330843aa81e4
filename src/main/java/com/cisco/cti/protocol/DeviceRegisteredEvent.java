/*
 * Announces a registered device as a ProviderEvent tagged 15, bundling a DeviceInfo with login,
 * control, reason, registration type and unicode values. The long constructor takes the nine
 * DeviceInfo values flat and builds the nested object itself, then stores the remaining arguments
 * directly.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceRegisteredEvent extends ProviderEvent{
	  
	/**
	 * @serial
	 */
		public DeviceInfo deviceInfo;
		
		/**
		 * @serial
		 */
		public boolean /*BOOLEAN*/ loginAllowed;
/**
	 * @serial
	 */
		public UnicodeString loginUserID;
		/**
		 * @serial
		 */
		public boolean /*BOOLEAN*/ controllable;

		/**
		 * @serial
		 */
		public int reason;
		/**
		 * @serial
		 */
		public int registrationType;
	    /**
	     * @serial
	     */
	    public int unicodeEnabled;
	    /**
	     * Denotes which system controls this device.
	     * @serial
	     */
	    public /*CTIControl*/ int ctiControl;
	    public DeviceRegisteredEvent() {
	    	super(15);
	    }
		public DeviceRegisteredEvent(
			String name,
			int type,
			boolean /*BOOLEAN*/ allowsRegistration,
			int deviceID,
			boolean /*BOOLEAN*/ loginAllowed,
			/*const*/ /*LoginUserID*/ UnicodeString loginUserID,
			boolean /*BOOLEAN*/ controllable,
			/*DeviceRegisteredReason*/ int reason,
			int /*MediaRegistrationType*/ registrationType,
			int unicodeEnabled,
      int /*NLS::Locale*/ locale,
      int /*DeviceProtocol*/protocol,
      boolean isRestricted,
	  String /*const*/ altScript,
	  String /*const*/ devTypeName
	      )  {
    super(15);
		
		// Argument order must match DeviceInfo's constructor exactly: name, type,
		// allowsRegistration, deviceID, locale, protocol, isRestricted, altScript, devTypeName;
		// swapping two ints here would still compile but put values in the wrong fields.
		this.deviceInfo = new DeviceInfo(name,type,allowsRegistration,deviceID,locale,protocol,isRestricted,altScript,devTypeName);
		
		this.loginAllowed = loginAllowed;
		// loginUserID is kept by reference.
		this.loginUserID = loginUserID;
		this.controllable = controllable;
		this.reason = reason;
		this.registrationType = registrationType;
		this.unicodeEnabled = unicodeEnabled;
		
	  }
private static final Field[] serializableFields = calculateSerializableFields(DeviceRegisteredEvent.class);
final Field[] getSerializableFields(){
	return serializableFields;
}
}
