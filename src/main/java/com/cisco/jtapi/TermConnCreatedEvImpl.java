/*
 * Event for a newly created terminal connection; the base class names it from this type and the
 * terminal's name, and getID returns 116.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;
import javax.telephony.events.TermConnCreatedEv;

final class TermConnCreatedEvImpl extends TermConnEvImpl implements TermConnCreatedEv
{
  TermConnCreatedEvImpl(TerminalConnection termconn, int metaCode, int prevState, int cause)
  {
    super("TermConnCreatedEv", termconn, metaCode, prevState, cause);
  }

  public final int getID()
  {
    return 116;
  }
}
