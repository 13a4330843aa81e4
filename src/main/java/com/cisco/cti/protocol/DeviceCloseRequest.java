/*
 * A device request with no fields of its own. The full constructor forwards the transaction id,
 * the constant 22, the device id and the sequence number to DeviceRequest. Its field list is
 * computed once for the class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceCloseRequest extends DeviceRequest
{
  public DeviceCloseRequest(int trid, int deviceID, int sequenceNumber)
  {
    super(trid, 22, deviceID, sequenceNumber);
  }

  /**
   * Passes 0 and 22 to the superclass.
   */
  public DeviceCloseRequest() { super(0, 22); }

  final Field[] getSerializableFields() { return serializableFields; }

  static final Class classForName(String s)
  {
    try { return Class.forName(s); }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class deviceCloseRequestClass;
  /**
   * Filled once at class initialization from this class looked up by name.
   */
  private static final Field[] serializableFields = 
    calculateSerializableFields((deviceCloseRequestClass == null) ?
				(deviceCloseRequestClass = classForName("com.cisco.cti.protocol.DeviceCloseRequest")) : 
				deviceCloseRequestClass);        
}
