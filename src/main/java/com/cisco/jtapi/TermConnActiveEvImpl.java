/*
 * Event for a terminal connection that has become active; the base class builds its name from this
 * type and the terminal's name, and getID returns 115.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;
import javax.telephony.events.TermConnActiveEv;

final class TermConnActiveEvImpl extends TermConnEvImpl implements TermConnActiveEv
{
  TermConnActiveEvImpl(TerminalConnection termconn, int metaCode,
                int prevState, int cause)
  {
    super("TermConnActiveEv", termconn, metaCode, prevState, cause);
  }

  public final int getID()
  {
    return 115;
  }
}
