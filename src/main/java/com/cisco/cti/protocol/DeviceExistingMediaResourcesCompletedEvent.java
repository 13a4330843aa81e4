/*
 * Event carrying nothing beyond the device identifiers, sent with event ID 205. An instance from
 * the no-argument constructor keeps both identifiers at 0 until they are assigned.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceExistingMediaResourcesCompletedEvent extends DeviceEvent {

  public DeviceExistingMediaResourcesCompletedEvent() {
    super(205);
  }

  public DeviceExistingMediaResourcesCompletedEvent(int deviceCallManagerID, int deviceID) {
    super(205, deviceCallManagerID, deviceID);
  }
  final Field[] getSerializableFields() {
    return calculateSerializableFields;
  }
  /**
   * The lookup result is cached in the static field below before the field calculator runs.
   */
  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceExistingMediaResourcesCompletedEvent.deviceExistingMediaResourcesCompletedEventClass == null ? DeviceExistingMediaResourcesCompletedEvent.deviceExistingMediaResourcesCompletedEventClass = classForName("com.cisco.cti.protocol.DeviceExistingMediaResourcesCompletedEvent") : DeviceExistingMediaResourcesCompletedEvent.deviceExistingMediaResourcesCompletedEventClass);
  static Class deviceExistingMediaResourcesCompletedEventClass;
  static final Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
