/*
 * Device request carrying an allResources flag and one mediaResourceId, both sent with request
 * code 198 after the invoke ID and the two device identifiers.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceExistingMediaResourceRequest extends DeviceRequest {
  public boolean allResources; 
  public int mediaResourceId; 

  /**
   * The no-argument form sets invoke ID 0, flag false and resource ID 0; the caller fills in the
   * public fields before use.
   */
  public DeviceExistingMediaResourceRequest() {
    super(0, 198);
  }

  public DeviceExistingMediaResourceRequest(int invokeID, int deviceCallManagerID, int deviceID, boolean allResources, int mediaResourceId) {
    super(invokeID, 198, deviceCallManagerID, deviceID);
    this.allResources = allResources;
    this.mediaResourceId = mediaResourceId;
  }
  final Field[] getSerializableFields() {
    return calculateSerializableFields;
  }
  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceExistingMediaResourceRequest.deviceExistingMediaResourceRequestClass == null ? DeviceExistingMediaResourceRequest.deviceExistingMediaResourceRequestClass = classForName("com.cisco.cti.protocol.DeviceExistingMediaResourceRequest") : DeviceExistingMediaResourceRequest.deviceExistingMediaResourceRequestClass);
  static Class deviceExistingMediaResourceRequestClass;
  /**
   * Resolves the class through its current class loader by name. A renamed or moved class would
   * break this lookup at initialisation.
   */
  static final Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
