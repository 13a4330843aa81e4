/*
 * Terminal event with no data beyond its terminal, marking the alerting device state. Only its
 * name and fixed ID set it apart from the other device state events.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermDeviceStateAlertingEv;

final class CiscoTermDeviceStateAlertingEvImpl
        extends TermEvImpl
        implements CiscoTermDeviceStateAlertingEv {
    CiscoTermDeviceStateAlertingEvImpl (TerminalImpl term) {
        super("CiscoTermDeviceStateAlertingEv",term, 100);
    } // CiscoTermDeviceStateAlertingEvImpl()

    /**
     * Fixed identifier for this event kind.
     */
    public final int getID() {
        return 1073745927;
    } //getID()
} //CiscoTermDeviceStateAlertingEvImpl
