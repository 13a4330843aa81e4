/*
 * Terminal event delivering a snapshot of media call security indicators for a terminal, with
 * fixed meta code 100.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoMediaCallSecurityIndicator;
import com.cisco.jtapi.extensions.CiscoTermSnapshotEv;

final class CiscoTermSnapshotEvImpl extends TermEvImpl implements CiscoTermSnapshotEv {
	MediaCallSecurityIndicatorImpl indicators[];

	CiscoTermSnapshotEvImpl(TerminalImpl terminal, MediaCallSecurityIndicatorImpl indicators[]) {
		super("CiscoTermSnapshotEv", terminal, 100);
		this.indicators = indicators;
	}

	public final int getID() {
		return 0x40001012;
	}

	/**
	 * Returns the array reference held by the event, the same one passed to the constructor. A
	 * change made through it is seen by every holder, and the result is null if the event was
	 * built with null.
	 */
	public final CiscoMediaCallSecurityIndicator[] getCiscoMediaCallSecurityIndicator() {
		return indicators;
	}

}
