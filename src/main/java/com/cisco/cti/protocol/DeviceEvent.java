/*
 * Base for device events; the two device identifiers stay 0 unless the three-argument constructor
 * sets them.
 */
package com.cisco.cti.protocol;

public abstract class DeviceEvent extends Event {
  public int deviceCallManagerID;
  public int deviceID;

  public DeviceEvent(int eventID) {
    super(eventID);
  }

  public DeviceEvent(int eventID, int deviceCallManagerID, int deviceID) {
    super(eventID);
    this.deviceCallManagerID = deviceCallManagerID;
    this.deviceID = deviceID;
  }
}
