/*
 * A response with no fields of its own: both constructors only forward to DeviceResponse, the full
 * one with the constant 21, the event type, the transaction id and the sequence number.
 * getSerializableFields returns a field list computed once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceChangeEventFilterResponse extends DeviceResponse
{
  public DeviceChangeEventFilterResponse(int eventType, int trid, int sequenceNumber)
  {
    super(21, eventType, trid, sequenceNumber);
  }

  /**
   * Forwards only 21; all inherited state is left to DeviceResponse.
   */
  public DeviceChangeEventFilterResponse() { super(21); }

  final Field[] getSerializableFields() { return serializableFields; }

  static final Class classForName(String s)
  {
    try { return Class.forName(s); }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class deviceChangeEventFilterResponseClass;
  /**
   * Filled once at class initialization by looking this class up by name and passing it to
   * calculateSerializableFields.
   */
  private static final Field[] serializableFields = 
    calculateSerializableFields((deviceChangeEventFilterResponseClass == null) ?
				(deviceChangeEventFilterResponseClass = classForName("com.cisco.cti.protocol.DeviceChangeEventFilterResponse")) : 
				deviceChangeEventFilterResponseClass);        
}
