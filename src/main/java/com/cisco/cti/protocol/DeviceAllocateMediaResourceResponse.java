/*
 * A response carrying a media resource id and an opaque byte array. The full constructor passes
 * the constant 181, the event type, the transaction id and the sequence number to DeviceResponse
 * before it sets its own two fields. getSerializableFields returns the array computed once when
 * the class loads.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceAllocateMediaResourceResponse extends DeviceResponse {
  
  public DeviceAllocateMediaResourceResponse(int eventType, int trid, int sequenceNumber,
					     int mediaResourceID, byte[] deviceDataObj) {
    super(181, eventType, trid, sequenceNumber);
    this.mediaResourceId = mediaResourceID;
    this.deviceDataObj = deviceDataObj;
  }

  /**
   * Only the constant 181 goes to the superclass; mediaResourceId stays 0 and deviceDataObj stays
   * null.
   */
  public DeviceAllocateMediaResourceResponse() {
    super(181);
  }
  public int mediaResourceId;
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

  static Class deviceAllocateMediaResourceResponseClass;
  /**
   * Evaluated once during class initialization; because the cache starts out null, this class is
   * looked up by name.
   */
  private static final Field[] serializableFields =
    calculateSerializableFields((deviceAllocateMediaResourceResponseClass == null) ? (deviceAllocateMediaResourceResponseClass = classForName("com.cisco.cti.protocol.DeviceAllocateMediaResourceResponse")) : deviceAllocateMediaResourceResponseClass);      
}
