/*
 * Terminal event marking that a snapshot has finished. It carries no data beyond the terminal,
 * fixed meta code 100 and its constant ID.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermSnapshotCompletedEv;

final class CiscoTermSnapshotCompletedEvImpl extends TermEvImpl implements CiscoTermSnapshotCompletedEv {

    CiscoTermSnapshotCompletedEvImpl(TerminalImpl terminal)
    {
        super("CiscoTermSnapshotCompletedEv", terminal, 100);
    }

    public final int getID()
    {
        return 0x40001013;
    }

}
