/*
 * Answers capability queries for a terminal connection. When a connection is given, answer, hold
 * and unhold follow its live state; the methods for joining, leaving, playing, recording and
 * default devices always return false, and the DTMF detect and generate methods always return
 * true.
 */
package com.cisco.jtapi;

import javax.telephony.callcontrol.capabilities.CallControlTerminalConnectionCapabilities;
import javax.telephony.capabilities.TerminalConnectionCapabilities;
import javax.telephony.media.capabilities.MediaTerminalConnectionCapabilities;

final class TermConnCapabilitiesImpl implements TerminalConnectionCapabilities, CallControlTerminalConnectionCapabilities, MediaTerminalConnectionCapabilities
{
  TerminalConnectionImpl terminalConnection;

  TermConnCapabilitiesImpl(TerminalConnectionImpl tc)
  {
    this();
    this.terminalConnection=tc;
  }

  /**
   * With this constructor the connection field stays null, so canAnswer, canHold and canUnhold all
   * return true instead of reading any connection state.
   */
  TermConnCapabilitiesImpl(){}

  /**
   * With a connection, this follows isRinging; hold and unhold follow isTalking and isHeld.
   */
  public final boolean canAnswer()
  {
    if (this.terminalConnection!=null)
      return terminalConnection.isRinging();
    else
      return true;
  }

  /**
   * Hold is offered only while the connection is talking, so a connection that is ringing or
   * already held gets false here.
   */
  public final boolean canHold()
  {
    if (terminalConnection!=null)
      return terminalConnection.isTalking();
    else
      return true;
  }

  /**
   * Unhold is the reverse of hold: it is true only for a held connection, so a talking connection
   * returns false.
   */
  public final boolean canUnhold()
  {
    if (terminalConnection!=null)
      return terminalConnection.isHeld();
    else
      return true;
  }

  public final boolean canJoin()
  {
    return false;
  }

  public final boolean canLeave()
  {
    return false;
  }

  public final boolean canUseDefaultSpeaker()
  {
    return false;
  }

  public final boolean canUseDefaultMicrophone()
  {
    return false;
  }

  public final boolean canUseRecordURL()
  {
    return false;
  }

  public final boolean canUsePlayURL()
  {
    return false;
  }

  public final boolean canStartPlaying()
  {
    return false;
  }

  public final boolean canStopPlaying()
  {
    return false;
  }

  public final boolean canStartRecording()
  {
    return false;
  }

  public final boolean canStopRecording()
  {
    return false;
  }

  public final boolean canDetectDtmf()
  {
    return true;
  }

  public final boolean canGenerateDtmf()
  {
    return true;
  }

}
