/*
 * Event for a ringing terminal connection; the base class names it from this type and the
 * terminal's name, and getID returns 119.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;
import javax.telephony.events.TermConnRingingEv;

final class TermConnRingingEvImpl extends TermConnEvImpl implements TermConnRingingEv
{
  TermConnRingingEvImpl(TerminalConnection termconn, int metaCode, int prevState, int cause)
  {
    super("TermConnRingingEv", termconn, metaCode, prevState, cause);
  }

  public final int getID()
  {
    return 119;
  }
}
