/*
 * A device event carrying an opaque byte array and a media resource id. Both constructors pass
 * only the constant 136 to DeviceEvent; the full one also sets the two fields. The class is not
 * final, but getSerializableFields is, so every subclass returns the list computed once for this
 * class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceDataPassThroughEvent extends DeviceEvent {
  public DeviceDataPassThroughEvent(byte[] deviceDataObj, int mediaResourceId) {
    super(136);
    this.deviceDataObj = deviceDataObj;
    this.mediaResourceId = mediaResourceId;
  }
  /**
   * Leaves deviceDataObj null and mediaResourceId 0.
   */
  public DeviceDataPassThroughEvent() {
    super(136);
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

  static Class deviceDataPassThroughEventClass;
  /**
   * Runs once during class initialization; the cache is null then, so this class is looked up by
   * name.
   */
  private static final Field[] serializableFields =
    calculateSerializableFields((deviceDataPassThroughEventClass == null) ?
                                (deviceDataPassThroughEventClass = classForName("com.cisco.cti.protocol.DeviceDataPassThroughEvent")) :
                                deviceDataPassThroughEventClass);      
}
