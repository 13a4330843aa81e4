/*
 * Base for terminal connection events: it appends a space and the terminal's name to the given
 * event name, and keeps the connection for getTerminalConnection.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;
import javax.telephony.events.TermConnEv;

abstract class TermConnEvImpl extends CallEvImpl implements TermConnEv
{
  TerminalConnection terminalConnection;

  TermConnEvImpl(String str, TerminalConnection tc, int m, int p, int c)
  {
    super(str + " " + tc.getTerminal().getName(), tc, m, p, c);
    this.terminalConnection=tc;
  }

  public TerminalConnection getTerminalConnection()
  {
    return this.terminalConnection;
  }

}
