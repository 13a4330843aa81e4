/*
 * Terminal event with no data beyond its terminal, marking the held device state. Only its name
 * and fixed ID set it apart from its sibling events.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermDeviceStateHeldEv;

final class CiscoTermDeviceStateHeldEvImpl extends TermEvImpl implements CiscoTermDeviceStateHeldEv {
    CiscoTermDeviceStateHeldEvImpl (TerminalImpl term) {
        super("CiscoTermDeviceStateHeldEv",term, 100);
    } // CiscoTermDeviceStateHeldEvImpl()

    /**
     * Fixed identifier for this event kind.
     */
    public final int getID() {
        return 1073745928;
    } //getID()
} //CiscoTermDeviceStateHeldEvImpl
