/*
 * Response with code 211 that adds one int, deviceState, to the invoke ID and device identifiers
 * held by DeviceResponse.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceGetDeviceStateResponse extends DeviceResponse {
  public int deviceState;

  public DeviceGetDeviceStateResponse() {
    super(211);
  }

  /**
   * deviceState is copied as given, with no range check. An instance from the no-argument
   * constructor leaves it at 0.
   */
  public DeviceGetDeviceStateResponse(int invokeID, int deviceCallManagerID, int deviceID, int deviceState) {
    super(211, invokeID, deviceCallManagerID, deviceID);
    this.deviceState = deviceState;
  }
  final Field[] getSerializableFields() {
    return calculateSerializableFields;
  }
  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceGetDeviceStateResponse.deviceGetDeviceStateResponseClass == null ? DeviceGetDeviceStateResponse.deviceGetDeviceStateResponseClass = classForName("com.cisco.cti.protocol.DeviceGetDeviceStateResponse") : DeviceGetDeviceStateResponse.deviceGetDeviceStateResponseClass);
  static Class deviceGetDeviceStateResponseClass;
  static final Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
