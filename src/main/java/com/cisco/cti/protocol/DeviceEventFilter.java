/*
 * A set of 27 public boolean flags with no constructor of its own, so a new filter starts with
 * every flag false and callers switch on the ones they want. It extends ProtocolElement directly,
 * not a request or event type, and it is serialised through the shared array that
 * getSerializableFields returns.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceEventFilter extends ProtocolElement {
  public boolean deviceModeChanged;
  public boolean keyPressed;
  public boolean featureButtonPressed;
  public boolean lampModeChanged;
  public boolean ringModeChanged;
  public boolean displayChanged;
  public boolean startTransmission;
  public boolean stopTransmission;
  public boolean startReception;
  public boolean stopReception;
  public boolean softKeyPressed;
  public boolean openLogicalChannel;
  public boolean deviceData;
  public boolean mediaResourceAllocated;
  public boolean mediaResourceDeallocated;
  public boolean mediaResourceUpdated;
  public boolean mediaConnectionAdded;
  public boolean mediaConnectionRemoved;
  public boolean mediaResourceExisting;
  public boolean existingMediaResourcesCompleted;
  public boolean snapshot;
  public boolean receptionKey;
  public boolean transmissionKey;
  public boolean deviceIdleState;
  public boolean deviceActiveState;
  public boolean deviceAlertingState;
  public boolean deviceHoldState;

  
  final Field[] getSerializableFields() {
    return calculateSerializableFields;
  }
  /**
   * NoClassDefFoundError is an Error, so if the lookup fails it escapes class initialisation
   * unwrapped and the class cannot be used afterwards.
   */
  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceEventFilter.deviceEventFilterClass == null ? DeviceEventFilter.deviceEventFilterClass = classForName("com.cisco.cti.protocol.DeviceEventFilter") : DeviceEventFilter.deviceEventFilterClass);
  static Class deviceEventFilterClass;
  static final Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
