/*
 * Response with code 218 that carries only the invoke ID and device identifiers. Like its request
 * it is not final, while getSerializableFields stays final.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceGetSnapShotResponse extends DeviceResponse {

  public DeviceGetSnapShotResponse() {
    super(218);
  }

  public DeviceGetSnapShotResponse(int invokeID, int deviceCallManagerID, int deviceID) {
    super(218, invokeID, deviceCallManagerID, deviceID);
  }
  final Field[] getSerializableFields() {
    return calculateSerializableFields;
  }
  /**
   * Computed once and handed back as the same array on every call, shared by all instances.
   */
  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceGetSnapShotResponse.deviceGetSnapShotResponseClass == null ? DeviceGetSnapShotResponse.deviceGetSnapShotResponseClass = classForName("com.cisco.cti.protocol.DeviceGetSnapShotResponse") : DeviceGetSnapShotResponse.deviceGetSnapShotResponseClass);
  static Class deviceGetSnapShotResponseClass;
  static final Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
