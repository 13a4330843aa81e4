/*
 * Response with code 195 carrying two ints, deviceType and configuredPorts. It extends Response,
 * not DeviceResponse, so it holds no device identifiers and only the invoke ID ties it to its
 * request.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceGetConfigInfoResponse extends Response {
  public int deviceType;
  public int configuredPorts;

  public DeviceGetConfigInfoResponse() {
    super(195);
  }

  /**
   * The response code is passed before the invoke ID, the order Response expects here.
   */
  public DeviceGetConfigInfoResponse(int invokeID, int deviceType, int configuredPorts) {
    super(195, invokeID);
    this.deviceType = deviceType;
    this.configuredPorts = configuredPorts;
  }
  final Field[] getSerializableFields() {
    return calculateSerializableFields;
  }
  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceGetConfigInfoResponse.deviceGetConfigInfoResponseClass == null ? DeviceGetConfigInfoResponse.deviceGetConfigInfoResponseClass = classForName("com.cisco.cti.protocol.DeviceGetConfigInfoResponse") : DeviceGetConfigInfoResponse.deviceGetConfigInfoResponseClass);
  static Class deviceGetConfigInfoResponseClass;
  static final Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
