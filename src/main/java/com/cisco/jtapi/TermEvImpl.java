/*
 * Base for terminal events. When JTAPI tracing is on, the event name is prefixed with the provider
 * ID in parentheses and the terminal name in brackets; otherwise the name is left as given.
 */
package com.cisco.jtapi;

import javax.telephony.Terminal;

abstract class TermEvImpl extends EvImpl
{
  TerminalImpl terminal;

  TermEvImpl(String str, TerminalImpl term, int m)
  {
    super( ProviderImpl.traceModule.isJtapiTraceEnabled() ?
      "(" + ( (ProviderImpl) term.getProvider()).getProviderID() + ") [" + term.getName() + "] " + str : str, m);
    terminal = term;
  }

  public final Terminal getTerminal()
  {
    return terminal;
  }
}
