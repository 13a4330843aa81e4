/*
 * A device request carrying an opaque byte array and a media resource id. The full constructor
 * hands the transaction id, the constant 134, the device id and the sequence number to
 * DeviceRequest, then sets both fields. The field list for serialization is computed once for the
 * class; because getSerializableFields is final, a subclass cannot replace it.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceDataPassThroughRequest extends DeviceRequest {
  public DeviceDataPassThroughRequest(int trid, int deviceID, int devSequenceNo, byte[] deviceDataObj, int mediaResourceId) {
    super(trid, 134, deviceID, devSequenceNo);
    this.deviceDataObj = deviceDataObj;
    this.mediaResourceId = mediaResourceId;
  }
  /**
   * Passes 0 and 134 to the superclass; both fields keep their defaults.
   */
  public DeviceDataPassThroughRequest() {
    super(0, 134);
  }
  public byte[] deviceDataObj;
  public int mediaResourceId;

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

  static Class deviceDataPassThroughRequestClass;
  /**
   * Computed at class initialization from this class's Class object, looked up by name.
   */
  private static final Field[] serializableFields =
    calculateSerializableFields((deviceDataPassThroughRequestClass == null) ?
				(deviceDataPassThroughRequestClass = classForName("com.cisco.cti.protocol.DeviceDataPassThroughRequest")) :
                                deviceDataPassThroughRequestClass);      
}
