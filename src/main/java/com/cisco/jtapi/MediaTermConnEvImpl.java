/*
 * Base for media terminal connection events, adding a media cause to what TermConnEvImpl holds.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;
import javax.telephony.events.TermConnEv;
import javax.telephony.media.events.MediaTermConnEv;

abstract class MediaTermConnEvImpl extends TermConnEvImpl
implements MediaTermConnEv, TermConnEv {

  int mediaCause;

  MediaTermConnEvImpl(String s, TerminalConnection terminalconnection, int i,
      int j) {
    // The four-argument form passes 100 for both leading codes and for the media cause, does not
    // use i, and forwards only j, so getMediaCause returns 100 for events built this way.
    this(s, terminalconnection, 100, 100, 100, j);
  }

  MediaTermConnEvImpl(String s, TerminalConnection terminalconnection, int i,
      int j, int k, int l) {
    super(s, terminalconnection, i, j, l);
    mediaCause = k;
  }

  public final int getMediaCause() {
    return mediaCause;
  }
}
