/*
 * A response with no fields of its own. The full constructor forwards the constant 184 and its
 * three arguments to DeviceResponse, then also writes deviceID. Its serializable field list is
 * computed once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceDeallocateMediaResourceResponse extends DeviceResponse {
  public DeviceDeallocateMediaResourceResponse(int eventType, int trid, int deviceID) {
    super(184, eventType, trid, deviceID);
    // deviceID is not declared here, so it is an inherited field; the same value has just gone to
    // the superclass as its fourth argument.
    this.deviceID = deviceID;
  }

  /**
   * Forwards only 184 to the superclass.
   */
  public DeviceDeallocateMediaResourceResponse() {
    super(184);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }

  static final Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class deviceDeallocateMediaResourceResponseClass;
  /**
   * Computed once at class initialization from this class looked up by name.
   */
  private static final Field[] serializableFields =
    calculateSerializableFields((deviceDeallocateMediaResourceResponseClass == null) ? (deviceDeallocateMediaResourceResponseClass = classForName("com.cisco.cti.protocol.DeviceDeallocateMediaResourceResponse")) : deviceDeallocateMediaResourceResponseClass);      
}
