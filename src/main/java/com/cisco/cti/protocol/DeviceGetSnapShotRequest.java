/*
 * Request with code 217 and no fields of its own. The class is not final, but its
 * getSerializableFields is, so any subclass returns this class's cached array.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceGetSnapShotRequest extends DeviceRequest {

  public DeviceGetSnapShotRequest() {
    super(0, 217);
  }

  public DeviceGetSnapShotRequest(int invokeID, int deviceCallManagerID, int deviceID) {
    super(invokeID, 217, deviceCallManagerID, deviceID);
  }
  final Field[] getSerializableFields() {
    return calculateSerializableFields;
  }
  /**
   * Initialised before the Class field below is ever read elsewhere; that field has no
   * initialiser, so the value assigned here is kept.
   */
  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceGetSnapShotRequest.deviceGetSnapShotRequestClass == null ? DeviceGetSnapShotRequest.deviceGetSnapShotRequestClass = classForName("com.cisco.cti.protocol.DeviceGetSnapShotRequest") : DeviceGetSnapShotRequest.deviceGetSnapShotRequestClass);
  static Class deviceGetSnapShotRequestClass;
  static final Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
