/*
 * Response with no payload of its own. Both constructors pass 27 to DeviceResponse. Here the code
 * comes first and the invoke ID second, the reverse of the request classes' super calls.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceDisplayStringResponse extends DeviceResponse {

  public DeviceDisplayStringResponse() {
    super(27);
  }

  public DeviceDisplayStringResponse(int invokeID, int deviceCallManagerID, int deviceID) {
    super(27, invokeID, deviceCallManagerID, deviceID);
  }
  final Field[] getSerializableFields() {
    return calculateSerializableFields;
  }
  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceDisplayStringResponse.deviceDisplayStringResponseClass == null ? DeviceDisplayStringResponse.deviceDisplayStringResponseClass = classForName("com.cisco.cti.protocol.DeviceDisplayStringResponse") : DeviceDisplayStringResponse.deviceDisplayStringResponseClass);
  static Class deviceDisplayStringResponseClass;
  /**
   * Looks the class up by its full name and rethrows a missing class as NoClassDefFoundError, an
   * unchecked Error, so the static initialiser above needs no try block.
   */
  static final Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
