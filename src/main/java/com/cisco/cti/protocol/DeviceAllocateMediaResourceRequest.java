/*
 * A device request carrying a media-resource type, name and port count plus two opaque byte
 * arrays. The full constructor hands the transaction id, the constant 180, the device id and the
 * sequence number to DeviceRequest, and keeps the rest in public fields. The list of fields to
 * serialize is computed once per class and returned by getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceAllocateMediaResourceRequest extends DeviceRequest {
  public DeviceAllocateMediaResourceRequest(int trid, int deviceID, int sequenceNumber,
                        int mediaResourceType, String mediaResourceName,
                        int numberOfPorts, byte[] appData, byte[] deviceData) {
    super(trid, 180, deviceID, sequenceNumber);
    this.mediaResourceType = mediaResourceType;
    this.mediaResourceName = mediaResourceName;
    this.numberOfPorts = numberOfPorts;
    this.appData = appData;
    this.deviceData = deviceData;
  }

  /**
   * Passes 0 and the same constant 180 to the superclass and leaves every field at its Java
   * default, 0 or null.
   */
  public DeviceAllocateMediaResourceRequest() {
    super(0, 180);
  }

  public int mediaResourceType;
  public String mediaResourceName;
  public int numberOfPorts;
  public byte[] appData;
  public byte[] deviceData;

  final Field[] getSerializableFields() {
    return serializableFields;
  }

  /**
   * Turns a missing class into an unchecked error, because it runs inside a static field
   * initializer, which cannot throw checked exceptions.
   */
  static final Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class deviceAllocateMediaResourceRequestClass;
  /**
   * Runs once at class initialization; the cache field is still null then, so this class is looked
   * up by name and handed to calculateSerializableFields.
   */
  private static final Field[] serializableFields =
    calculateSerializableFields((deviceAllocateMediaResourceRequestClass == null) ? (deviceAllocateMediaResourceRequestClass = classForName("com.cisco.cti.protocol.DeviceAllocateMediaResourceRequest")) : deviceAllocateMediaResourceRequestClass);      
}
