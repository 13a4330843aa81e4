/*
 * Holds the payload of a device request: a plain display string, a timeout and a UnicodeString
 * built from a second string. Both constructors give DeviceRequest the code 26, and
 * getSerializableFields hands every instance the same field array.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceDisplayStringRequest extends DeviceRequest {
  public String display;
  public int displayTimeout;
  public UnicodeString unicodeDisplay;

  public DeviceDisplayStringRequest() {
    super(0, 26);
  }

  public DeviceDisplayStringRequest(int invokeID, int deviceCallManagerID, int deviceID, java.lang.String display, int displayTimeout, java.lang.String unicodeDisplayString) {
    super(invokeID, 26, deviceCallManagerID, deviceID);
    this.display = display;
    this.displayTimeout = displayTimeout;
    // The wrapper exists only when built here, so an instance made with the no-argument
    // constructor keeps unicodeDisplay null.
    this.unicodeDisplay = new UnicodeString(unicodeDisplayString);
  }
  final Field[] getSerializableFields() {
    return calculateSerializableFields;
  }
  /**
   * Runs once at class initialisation: the Class is looked up by name, stored in the field below
   * and passed to the inherited calculator.
   */
  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceDisplayStringRequest.deviceDisplayStringRequestClass == null ? DeviceDisplayStringRequest.deviceDisplayStringRequestClass = classForName("com.cisco.cti.protocol.DeviceDisplayStringRequest") : DeviceDisplayStringRequest.deviceDisplayStringRequestClass);
  static Class deviceDisplayStringRequestClass;
  static final Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
