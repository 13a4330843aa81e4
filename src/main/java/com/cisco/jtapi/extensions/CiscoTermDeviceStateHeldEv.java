/*
 * Terminal event with no data of its own; only its ID identifies the held device state.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermDeviceStateHeldEv extends CiscoTermEv
{
	public static final int ID = 1073745928;
}
