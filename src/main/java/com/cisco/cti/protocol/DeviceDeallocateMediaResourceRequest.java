/*
 * A device request carrying one media resource id. The full constructor forwards the transaction
 * id, the constant 183, the device id and the sequence number to DeviceRequest, then stores the
 * id. Its serializable field list is computed once per class and shared by every instance through
 * getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceDeallocateMediaResourceRequest extends DeviceRequest {
  public DeviceDeallocateMediaResourceRequest(int trid, int deviceID, int sequenceNumber,
                                              int mediaResourceID) {
    super(trid, 183, deviceID, sequenceNumber);
    this.mediaResourceID = mediaResourceID;
  }

  /**
   * Passes 0 and 183 to the superclass; mediaResourceID stays 0.
   */
  public DeviceDeallocateMediaResourceRequest() {
    super(0, 183);
  }

  public int mediaResourceID;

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

  static Class deviceDeallocateMediaResourceRequestClass;
  /**
   * Evaluated once during class initialization; because the cache field is still null, this class
   * is looked up by name and passed to calculateSerializableFields.
   */
  private static final Field[] serializableFields =
    calculateSerializableFields((deviceDeallocateMediaResourceRequestClass == null) ? (deviceDeallocateMediaResourceRequestClass = classForName("com.cisco.cti.protocol.DeviceDeallocateMediaResourceRequest")) : deviceDeallocateMediaResourceRequestClass);      
}
