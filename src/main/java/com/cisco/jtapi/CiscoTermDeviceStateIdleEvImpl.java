/*
 * Terminal event with no data beyond its terminal, marking the idle device state. Only its name
 * and fixed ID set it apart from the other device state events.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermDeviceStateIdleEv;

final class CiscoTermDeviceStateIdleEvImpl
        extends TermEvImpl
        implements CiscoTermDeviceStateIdleEv
{

//Constructors
CiscoTermDeviceStateIdleEvImpl (TerminalImpl term)
    {
    super("CiscoTermDeviceStateIdleEv",term, 100);

    } // CiscoTermDeviceStateIdleEvImpl()

    public final int getID()
{
    // Fixed identifier for this event kind.
    return 1073745929;
    } //getID()
} //CiscoTermDeviceStateIdleEvImpl
