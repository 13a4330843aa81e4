/*
 * Event with ID 112 that adds two ints, locale and supportedEncoding, and an altScript string to
 * the device identifiers held by DeviceEvent.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceInServiceEvent extends DeviceEvent {
  public int locale;
  public int supportedEncoding;
  public java.lang.String altScript;

  public DeviceInServiceEvent() {
    super(112);
  }

  /**
   * The device identifiers go to DeviceEvent, and the three payload values are stored as given; a
   * null altScript stays null.
   */
  public DeviceInServiceEvent(int deviceCallManagerID, int deviceID, int locale, int supportedEncoding, java.lang.String altScript) {
    super(112, deviceCallManagerID, deviceID);
    this.locale = locale;
    this.supportedEncoding = supportedEncoding;
    this.altScript = altScript;
  }
  final Field[] getSerializableFields() {
    return calculateSerializableFields;
  }
  /**
   * A failed lookup throws NoClassDefFoundError during initialisation, and the class is unusable
   * from then on.
   */
  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceInServiceEvent.deviceInServiceEventClass == null ? DeviceInServiceEvent.deviceInServiceEventClass = classForName("com.cisco.cti.protocol.DeviceInServiceEvent") : DeviceInServiceEvent.deviceInServiceEventClass);
  static Class deviceInServiceEventClass;
  static final Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
