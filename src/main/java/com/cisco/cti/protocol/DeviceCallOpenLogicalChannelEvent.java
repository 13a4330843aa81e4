/*
 * A device event carrying five integers about a call's logical channel: the call and leg ids, the
 * packet size in milliseconds, the compression type and the connection mode. The full constructor
 * gives DeviceEvent the constant 163 together with the event type and the sequence number, then
 * fills the five fields. A single field list, built once for the class, is shared by every
 * instance through getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceCallOpenLogicalChannelEvent extends DeviceEvent
{
  public DeviceCallOpenLogicalChannelEvent(int eventType, int sequenceNumber, int callCallManagerID,
                                           int callLegID, int milliSecondPacketSize,
                                           int compressionType, int mediaConnectionMode)
  {
    super(163, eventType, sequenceNumber);
    this.callCallManagerID = callCallManagerID;
    this.callLegID = callLegID;
    this.milliSecondPacketSize = milliSecondPacketSize;
    this.compressionType = compressionType;
    this.mediaConnectionMode = mediaConnectionMode;
  }

  /**
   * Passes only 163 to the superclass and leaves all five ints at 0.
   */
  public DeviceCallOpenLogicalChannelEvent() { super(163); }
    
  public int callCallManagerID;
  public int callLegID;
  public int milliSecondPacketSize;
  public int compressionType;
  public int mediaConnectionMode;
    
  final Field[] getSerializableFields() { return serializableFields; }

  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError because it is called from a static field
   * initializer, where a checked exception is not allowed.
   */
  static final Class classForName(String s)
  {
    try { return Class.forName(s); }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class deviceCallOpenLogicalChannelEventClass;
  /**
   * Built at class initialization, while the cached Class field is still null, so the lookup by
   * name runs here.
   */
  private static final Field[] serializableFields = 
    calculateSerializableFields((deviceCallOpenLogicalChannelEventClass == null) ?
				(deviceCallOpenLogicalChannelEventClass = classForName("com.cisco.cti.protocol.DeviceCallOpenLogicalChannelEvent")) : 
				deviceCallOpenLogicalChannelEventClass);        
}
