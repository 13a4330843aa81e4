/*
 * Request with code 210 and no fields of its own. It is addressed by call manager ID and device ID
 * through DeviceRequest, and the no-argument form uses invoke ID 0.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceGetDeviceStateRequest extends DeviceRequest {

  public DeviceGetDeviceStateRequest() {
    super(0, 210);
  }

  public DeviceGetDeviceStateRequest(int invokeID, int deviceCallManagerID, int deviceID) {
    super(invokeID, 210, deviceCallManagerID, deviceID);
  }
  final Field[] getSerializableFields() {
    return calculateSerializableFields;
  }
  /**
   * Built once per class and shared by every instance via getSerializableFields.
   */
  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceGetDeviceStateRequest.deviceGetDeviceStateRequestClass == null ? DeviceGetDeviceStateRequest.deviceGetDeviceStateRequestClass = classForName("com.cisco.cti.protocol.DeviceGetDeviceStateRequest") : DeviceGetDeviceStateRequest.deviceGetDeviceStateRequestClass);
  static Class deviceGetDeviceStateRequestClass;
  static final Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
