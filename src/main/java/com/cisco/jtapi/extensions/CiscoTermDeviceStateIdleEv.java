/*
 * Terminal event with no data of its own; only its ID identifies the idle device state.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermDeviceStateIdleEv extends CiscoTermEv
{
	public static final int ID = 1073745929;
}
