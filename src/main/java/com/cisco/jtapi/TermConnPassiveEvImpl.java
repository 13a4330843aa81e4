/*
 * Event for a terminal connection that has become passive; the base class names it from this type
 * and the terminal's name, and getID returns 118.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;
import javax.telephony.events.TermConnPassiveEv;

final class TermConnPassiveEvImpl extends TermConnEvImpl implements TermConnPassiveEv
{
  TermConnPassiveEvImpl(TerminalConnection termconn, int metaCode, int prevState, int cause)
  {
    super("TermConnPassiveEv", termconn, metaCode, prevState, cause);
  }

  public final int getID()
  {
    return 118;
  }
}
