/*
 * Request sent with code 194. It extends Request rather than DeviceRequest, so it names its device
 * by a string instead of the call manager and device IDs.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceGetConfigInfoRequest extends Request {
  public String deviceName;

  public DeviceGetConfigInfoRequest() {
    super(0, 194);
  }

  public DeviceGetConfigInfoRequest(int invokeID, java.lang.String deviceName) {
    // deviceName is stored as given. A null stays null.
    super(invokeID, 194);
    this.deviceName = deviceName;
  }
  final Field[] getSerializableFields() {
    return calculateSerializableFields;
  }
  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceGetConfigInfoRequest.deviceGetConfigInfoRequestClass == null ? DeviceGetConfigInfoRequest.deviceGetConfigInfoRequestClass = classForName("com.cisco.cti.protocol.DeviceGetConfigInfoRequest") : DeviceGetConfigInfoRequest.deviceGetConfigInfoRequestClass);
  static Class deviceGetConfigInfoRequestClass;
  static final Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
