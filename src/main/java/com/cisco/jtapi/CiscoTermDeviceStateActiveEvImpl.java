/*
 * Terminal event with no data beyond its terminal, marking the active device state. Only its name
 * and fixed ID set it apart from the other device state events.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermDeviceStateActiveEv;

final class CiscoTermDeviceStateActiveEvImpl
        extends TermEvImpl
        implements CiscoTermDeviceStateActiveEv {
    CiscoTermDeviceStateActiveEvImpl (TerminalImpl term) {
        super("CiscoTermDeviceStateActiveEv",term, 100);
    } // CiscoTermDeviceStateActiveEvImpl()

    /**
     * Fixed identifier for this event kind.
     */
    public final int getID() {
        return 1073745926;
    } //getID()
} //CiscoTermDeviceStateActiveEvImpl
