/*
 * A response with no fields of its own. The full constructor forwards the constant 23, the event
 * type, the transaction id and the sequence number to DeviceResponse. Its serializable field list
 * is computed once for the class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceCloseResponse extends DeviceResponse
{
  public DeviceCloseResponse(int eventType, int trid, int sequenceNumber)
  {
    super(23, eventType, trid, sequenceNumber);
  }

  /**
   * Forwards only 23 to the superclass.
   */
  public DeviceCloseResponse() { super(23); }

  final Field[] getSerializableFields() { return serializableFields; }

  static final Class classForName(String s)
  {
    try { return Class.forName(s); }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class deviceCloseResponseClass;
  /**
   * Filled once during class initialization, when the cache is still null.
   */
  private static final Field[] serializableFields = 
    calculateSerializableFields((deviceCloseResponseClass == null) ?
				(deviceCloseResponseClass = classForName("com.cisco.cti.protocol.DeviceCloseResponse")) : 
				deviceCloseResponseClass);        
}
