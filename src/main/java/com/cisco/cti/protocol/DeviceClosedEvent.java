/*
 * A device event carrying a single int reason. The full constructor gives DeviceEvent the constant
 * 30, the event id and the sequence number, then stores reason. The field list is built once for
 * the class and shared through getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceClosedEvent extends DeviceEvent
{
  public DeviceClosedEvent(int eventID, int sequenceNumber, int reason)
  {
    super(30, eventID, sequenceNumber);
    this.reason = reason;
  }

  /**
   * Passes only 30 to the superclass; reason stays 0.
   */
  public DeviceClosedEvent() { super(30); }
    
  public int reason;

  final Field[] getSerializableFields() { return serializableFields; }

  static final Class classForName(String s)
  {
    try { return Class.forName(s); }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class deviceClosedEventClass;
  /**
   * Computed once at class initialization from this class looked up by name.
   */
  private static final Field[] serializableFields =
    calculateSerializableFields((deviceClosedEventClass == null) ?
				(deviceClosedEventClass = classForName("com.cisco.cti.protocol.DeviceClosedEvent")) :
				deviceClosedEventClass);
}
