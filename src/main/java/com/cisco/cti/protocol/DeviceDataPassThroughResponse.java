/*
 * A response carrying one opaque byte array. The full constructor forwards the constant 135
 * followed by its first three arguments, in their given order, to DeviceResponse, then stores the
 * array. The field list for serialization is computed once for the class and returned by the final
 * getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceDataPassThroughResponse extends DeviceResponse {
  public DeviceDataPassThroughResponse(int trid, int deviceID, int devSequenceNo, byte[] deviceDataObj) {
    super(135, trid, deviceID, devSequenceNo);
    this.deviceDataObj = deviceDataObj;
  }
  /**
   * Forwards only 135; deviceDataObj stays null.
   */
  public DeviceDataPassThroughResponse() {
    super(135);
  }
  public byte[] deviceDataObj;

  final Field[] getSerializableFields() {
    return serializableFields;
  }

  static final Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class deviceDataPassThroughResponseClass;
  /**
   * Filled once during class initialization, with this class looked up by name.
   */
  private static final Field[] serializableFields =
    calculateSerializableFields((deviceDataPassThroughResponseClass == null) ?
				(deviceDataPassThroughResponseClass = classForName("com.cisco.cti.protocol.DeviceDataPassThroughResponse")) :
                                deviceDataPassThroughResponseClass);      
}
