/*
 * Request with code 24 that names its device by a string. It extends Request, not DeviceRequest,
 * so it has no call manager or device ID fields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceGetLineInfoRequest extends Request {
  public String deviceName;

  public DeviceGetLineInfoRequest() {
    super(0, 24);
  }

  public DeviceGetLineInfoRequest(int invokeID, java.lang.String deviceName) {
    super(invokeID, 24);
    this.deviceName = deviceName;
  }
  final Field[] getSerializableFields() {
    return calculateSerializableFields;
  }
  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceGetLineInfoRequest.deviceGetLineInfoRequestClass == null ? DeviceGetLineInfoRequest.deviceGetLineInfoRequestClass = classForName("com.cisco.cti.protocol.DeviceGetLineInfoRequest") : DeviceGetLineInfoRequest.deviceGetLineInfoRequestClass);
  static Class deviceGetLineInfoRequestClass;
  /**
   * Converts a failed name lookup into NoClassDefFoundError so the static initialiser above can
   * call it without handling checked exceptions.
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
