/*
 * Holds one media resource: its id, type, name, port count, raw application bytes, the creator's
 * application id and an int array of connection ids. Both constructors pass event ID 193 to
 * DeviceEvent. Unlike most of its siblings this class is not final.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceExistingMediaResourceEvent extends DeviceEvent {
  public int mediaResourceId; 
  public int mediaResourceType; 
  public String mediaResourceName; 
  public int numberOfPorts; 
  public byte[] appData; 
  public int creatorApplicationId;
  public int[] connectionCiList; 
  

  public DeviceExistingMediaResourceEvent() {
    super(193);
  }

  /**
   * appData and connectionCiList are stored as given, not copied, so later changes the caller
   * makes to those arrays show in this event.
   */
  public DeviceExistingMediaResourceEvent(int mediaResourceId, int mediaResourceType, String mediaResourceName, int numberOfPorts, byte[] appData, int creatorApplicationId, int[] connectionCiList) {
    super(193);
    this.mediaResourceId = mediaResourceId;
    this.mediaResourceType = mediaResourceType;
    this.mediaResourceName = mediaResourceName;
    this.numberOfPorts = numberOfPorts;
    this.appData = appData;
    this.creatorApplicationId = creatorApplicationId;
    this.connectionCiList = connectionCiList;
  }
  final Field[] getSerializableFields() {
    return calculateSerializableFields;
  }
  
  /**
   * Because getSerializableFields is final, any subclass also gets this class's cached array.
   */
  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceExistingMediaResourceEvent.deviceExistingMediaResourceEventClass == null ? DeviceExistingMediaResourceEvent.deviceExistingMediaResourceEventClass = classForName("com.cisco.cti.protocol.DeviceExistingMediaResourceEvent") : DeviceExistingMediaResourceEvent.deviceExistingMediaResourceEventClass);
  static Class deviceExistingMediaResourceEventClass;
  static final Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
