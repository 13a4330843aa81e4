/*
 * Event reporting that observation of a terminal has ended; getID returns 121.
 */
package com.cisco.jtapi;

import javax.telephony.events.TermObservationEndedEv;

final class TermObservationEndedEvImpl extends TermEvImpl implements TermObservationEndedEv
{
  TermObservationEndedEvImpl(TerminalImpl term, int m)
  {
    super("TermObservationEndedEv", term, m);
  }

  public final int getID()
  {
    return 121;
  }
}
