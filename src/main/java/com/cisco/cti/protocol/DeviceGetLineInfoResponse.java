/*
 * Response with code 25 whose only payload is an int enumerationHandle. The no-argument form
 * leaves the handle and the invoke ID at their defaults.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceGetLineInfoResponse extends Response {
  public int enumerationHandle;

  public DeviceGetLineInfoResponse() {
    super(25);
  }

  public DeviceGetLineInfoResponse(int invokeID, int enumerationHandle) {
    super(25, invokeID);
    this.enumerationHandle = enumerationHandle;
  }
  final Field[] getSerializableFields() {
    return calculateSerializableFields;
  }
  /**
   * Evaluated once at class initialisation; the ternary assigns the cached Class only on the first
   * pass, when the field is still null.
   */
  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceGetLineInfoResponse.deviceGetLineInfoResponseClass == null ? DeviceGetLineInfoResponse.deviceGetLineInfoResponseClass = classForName("com.cisco.cti.protocol.DeviceGetLineInfoResponse") : DeviceGetLineInfoResponse.deviceGetLineInfoResponseClass);
  static Class deviceGetLineInfoResponseClass;
  static final Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
