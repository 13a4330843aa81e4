/*
 * Payload-free response paired by code 199. The full constructor forwards the invoke ID and the
 * two device identifiers unchanged.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceExistingMediaResourceResponse extends DeviceResponse {

  public DeviceExistingMediaResourceResponse() {
    super(199);
  }

  public DeviceExistingMediaResourceResponse(int invokeID, int deviceCallManagerID, int deviceID) {
    super(199, invokeID, deviceCallManagerID, deviceID);
  }
  final Field[] getSerializableFields() {
    return calculateSerializableFields;
  }
  /**
   * Computed once when the class initialises and returned as the same array on every call, so
   * callers must not modify it.
   */
  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceExistingMediaResourceResponse.deviceExistingMediaResourceResponseClass == null ? DeviceExistingMediaResourceResponse.deviceExistingMediaResourceResponseClass = classForName("com.cisco.cti.protocol.DeviceExistingMediaResourceResponse") : DeviceExistingMediaResourceResponse.deviceExistingMediaResourceResponseClass);
  static Class deviceExistingMediaResourceResponseClass;
  static final Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
