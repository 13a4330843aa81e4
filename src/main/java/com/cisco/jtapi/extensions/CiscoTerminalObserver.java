package com.cisco.jtapi.extensions;

import javax.telephony.TerminalObserver;

/**
 * A <code>CiscoTerminalObserver</code> object observes changes on
 * a <code>Terminal</code>. It supplements the observation
 * capabilities of <code>TerminalObserver</code>.
 */
public interface CiscoTerminalObserver extends TerminalObserver
{
}
