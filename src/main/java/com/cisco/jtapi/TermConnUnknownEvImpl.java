/*
 * Event for a terminal connection in an unknown state; the base class names it from this type and
 * the terminal's name, and getID returns 120.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;
import javax.telephony.events.TermConnUnknownEv;

final class TermConnUnknownEvImpl extends TermConnEvImpl implements TermConnUnknownEv
{
  TermConnUnknownEvImpl(TerminalConnection termconn, int metaCode, int prevState, int cause)
  {
    super("TermConnUnknownEv", termconn, metaCode, prevState, cause);
  }

  public final int getID()
  {
    return 120;
  }
}
