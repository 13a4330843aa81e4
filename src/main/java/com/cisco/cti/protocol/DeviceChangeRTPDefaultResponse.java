/*
 * A response with no fields of its own. The full constructor forwards the constant 158, the event
 * type, the transaction id and the sequence number to DeviceResponse. The field list for
 * serialization is built once for the class and shared through getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceChangeRTPDefaultResponse extends DeviceResponse
{
  public DeviceChangeRTPDefaultResponse(int eventType, int trid, int sequenceNumber)
  {
    super(158, eventType, trid, sequenceNumber);
  }

  /**
   * Forwards only 158 to the superclass.
   */
  public DeviceChangeRTPDefaultResponse() { super(158); }

  final Field[] getSerializableFields() { return serializableFields; }

  static final Class classForName(String s)
  {
    try { return Class.forName(s); }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class deviceChangeRTPDefaultResponseClass;
  /**
   * Runs at class initialization while the cache is null, so the class is looked up by name.
   */
  private static final Field[] serializableFields = 
    calculateSerializableFields((deviceChangeRTPDefaultResponseClass == null) ?
				(deviceChangeRTPDefaultResponseClass = classForName("com.cisco.cti.protocol.DeviceChangeRTPDefaultResponse")) : 
				deviceChangeRTPDefaultResponseClass);        
}
