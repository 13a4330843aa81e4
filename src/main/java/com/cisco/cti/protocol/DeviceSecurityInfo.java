/*
 * Holds one call security indicator, tied to a call leg by the call's manager ID and leg ID, as a
 * protocol element. The list of fields used for serialization is computed once, when the class
 * initializes, and every instance returns that same list.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/*
 * Represents a call secured indicator.
 *
 */
public final class DeviceSecurityInfo extends ProtocolElement {

	/**
	 * Paired with callLegID, this names the call leg that securityIndicator applies to.
	 */
	public int callCallManagerID;
	public int callLegID;
	public int securityIndicator;

	/**
	 * Leaves all three fields at zero so they can be filled in after creation.
	 */
	public DeviceSecurityInfo(){
	}

	public DeviceSecurityInfo(int callCallManagerID, int callLegID, int securityIndicator) {
		this.callCallManagerID = callCallManagerID;
		this.callLegID = callLegID;
		this.securityIndicator = securityIndicator;
	}

	/*
	 * Return the representative class array for use with serialization.
	 */
	final Field[] getSerializableFields() {
		// Returns the one shared static array rather than building a new one per call.
		return calculateSerializableFields;
	}

	/*
	 * Resolve the named class, rethrowing a missing class as NoClassDefFoundError.
	 */
  static final Class loadClass(String s) {
	  try {
		  return Class.forName(s);
	  } catch (ClassNotFoundException classnotfoundexception) {
		  // NoClassDefFoundError is unchecked, so this can run inside the static field
		  // initializer, which may not throw checked exceptions.
		  throw new NoClassDefFoundError(classnotfoundexception.getMessage());
	  }
	}  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceSecurityInfo.class$com$cisco$cti$protocol$DeviceSecurityInfo == null ? (DeviceSecurityInfo.class$com$cisco$cti$protocol$DeviceSecurityInfo = loadClass("com.cisco.cti.protocol.DeviceSecurityInfo")) : DeviceSecurityInfo.class$com$cisco$cti$protocol$DeviceSecurityInfo);
  /*SyntheticField*/ static Class class$com$cisco$cti$protocol$DeviceSecurityInfo;

}
