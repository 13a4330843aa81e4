/*
 * Terminal event with no data of its own; only its ID identifies the active device state.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermDeviceStateActiveEv extends CiscoTermEv
{
	public static final int ID = 1073745926;
}
