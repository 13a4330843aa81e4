/*
 * Int feature ID constants, matching the int featureID that CiscoProvider.registerFeature takes.
 */
package com.cisco.jtapi.extensions;

public interface CiscoProvFeatureID
{
	public static final int MONITOR_CALLPARK_DN = 0x4d2; //1234
}
