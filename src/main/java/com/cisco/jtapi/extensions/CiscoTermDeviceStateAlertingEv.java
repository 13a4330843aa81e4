/*
 * Terminal event with no data of its own; only its ID identifies the alerting device state.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermDeviceStateAlertingEv extends CiscoTermEv
{
	public static final int ID = 1073745927;
}
