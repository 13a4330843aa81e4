/*
 * Terminal event with one int, the pressed button.
 */
package com.cisco.jtapi.extensions;

/**
 * Terminal event naming the button pressed on the device.
 */
public interface CiscoTermButtonPressedEv extends CiscoTermEv
{
	public static final int ID = 1073745936;
	public int getButtonPressed();
}
