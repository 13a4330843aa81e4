/*
 * A device request carrying a DeviceEventFilter. The full constructor passes the transaction id,
 * the constant 20, the device id and the sequence number to DeviceRequest and stores the filter.
 * The list of fields to serialize is computed once for the class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceChangeEventFilterRequest extends DeviceRequest
{
  public DeviceChangeEventFilterRequest(int trid, int deviceID, int sequenceNumber, DeviceEventFilter filter)
  {
    super(trid, 20, deviceID, sequenceNumber);
    this.filter = filter;
  }

  /**
   * Passes 0 and 20 to the superclass; filter stays null until it is assigned.
   */
  public DeviceChangeEventFilterRequest() { super(0, 20); }
    
  public DeviceEventFilter filter;

  final Field[] getSerializableFields() { return serializableFields; }

  static final Class classForName(String s)
  {
    try { return Class.forName(s); }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class deviceChangeEventFilterRequestClass;
  /**
   * Computed during class initialization from this class's Class object, which is looked up by
   * name because the cache is still null.
   */
  private static final Field[] serializableFields = 
    calculateSerializableFields((deviceChangeEventFilterRequestClass == null) ?
				(deviceChangeEventFilterRequestClass = classForName("com.cisco.cti.protocol.DeviceChangeEventFilterRequest")) : 
				deviceChangeEventFilterRequestClass);        
}
