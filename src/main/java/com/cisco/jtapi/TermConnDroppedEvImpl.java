/*
 * Event for a terminal connection that was dropped; the base class names it from this type and the
 * terminal's name, and getID returns 117.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;
import javax.telephony.events.TermConnDroppedEv;

final class TermConnDroppedEvImpl extends TermConnEvImpl implements TermConnDroppedEv
{
  TermConnDroppedEvImpl(TerminalConnection termconn, int metaCode, int prevState, int cause)
  {
    super("TermConnDroppedEv", termconn, metaCode, prevState, cause);
  }

  public final int getID()
  {
    return 117;
  }
}
