package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device description carried by the open and register responses and by DeviceRegisteredEvent. All
 * fields are public and are set directly.
 */
public final class DeviceInfo extends ProtocolElement {
	/**
	 * this string describes the device 'name.' This is the logical identifier(name) of the device.
	 * @serial
	 */
	public String name;
	/**
	 * Type of device
	 * @serial
	 */
	public int type;
	/**
	 * If true, this device can be registered to by an application
	 * @serial
	 */
	public boolean /*BOOLEAN*/ allowsRegistration;
	/**
	 * 
	 * @serial
	 */
	public int deviceID;
	/**
	 * 
	 * @serial
	 */
	public int /*NLS::Locale*/ locale;
	/**
	 * 
	 * @serial
	 */
	public int /*DeviceProtocol*/ protocol;
	/**
	 * If true, the device is restricted
	 * @serial
	 */
	public boolean /*BOOLEAN*/ isRestricted;
	/**
	 * 
	 * @serial
	 */
	public String altScript;
	/**
	 * 
	 * @serial
	 */
	public String devTypeName;
  /**
   * Leaves every field at its Java default: strings null, ints 0, booleans false.
   */
  public DeviceInfo(){
  }
  public DeviceInfo(
	String name,
	int type,
	boolean /*BOOLEAN*/ allowsRegistration,
    int deviceID,
	int /*NLS::Locale*/ locale,
	int /*DeviceProtocol*/ protocol,
	boolean /*BOOLEAN*/ isRestricted,
	String altScript,
	String devTypeName
) {
	this.name = name;
	this.type = type;
	this.allowsRegistration = allowsRegistration;
    this.deviceID = deviceID;
	this.locale = locale;
    this.protocol = protocol;
    this.isRestricted = isRestricted;
	this.altScript = altScript;
	this.devTypeName = devTypeName;

  }

 
/**
 * Built once when the class is initialised and shared by every instance.
 */
private static final Field[] serializableFields = calculateSerializableFields(DeviceInfo.class);
final Field[] getSerializableFields(){
	return serializableFields;
}
}
