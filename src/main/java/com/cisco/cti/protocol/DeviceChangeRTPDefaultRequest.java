/*
 * A device request carrying an address and an RTP port number as plain ints. The full constructor
 * hands the transaction id, the constant 157, the device id and the sequence number to
 * DeviceRequest. The class is not final, but getSerializableFields is, so a subclass still gets
 * the list computed for this class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceChangeRTPDefaultRequest extends DeviceRequest
{
  public DeviceChangeRTPDefaultRequest(int trid, int deviceID, int sequenceNumber, 
				       int ipAddr, int rtpPortNumber)
  {
    super(trid, 157, deviceID, sequenceNumber);
    this.ipAddr = ipAddr;
    this.rtpPortNumber = rtpPortNumber;
  }

  /**
   * Passes 0 and 157 to the superclass; ipAddr and rtpPortNumber stay 0.
   */
  public DeviceChangeRTPDefaultRequest() { super(0, 157); }

  public int ipAddr;
  public int rtpPortNumber;

  final Field[] getSerializableFields() { return serializableFields; }

  static final Class classForName(String s)
  {
    try { return Class.forName(s); }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class deviceChangeRTPDefaultRequestClass;
  /**
   * Computed once when the class initializes, from this class looked up by name.
   */
  private static final Field[] serializableFields = 
    calculateSerializableFields((deviceChangeRTPDefaultRequestClass == null) ?
				(deviceChangeRTPDefaultRequestClass = classForName("com.cisco.cti.protocol.DeviceChangeRTPDefaultRequest")) : 
				deviceChangeRTPDefaultRequestClass);        
}
