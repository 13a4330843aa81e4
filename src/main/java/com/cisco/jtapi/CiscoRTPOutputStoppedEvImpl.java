/*
 * Terminal event reporting that RTP output stopped for a call. It carries the call ID, the RTP
 * handle and the media connection mode, each fixed in the constructor and returned unchanged, with
 * the handle exposed through its public interface.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoRTPHandle;
import com.cisco.jtapi.extensions.CiscoRTPOutputStoppedEv;

final class CiscoRTPOutputStoppedEvImpl
        extends TermEvImpl
        implements CiscoRTPOutputStoppedEv {
// Instance Variables
    CiscoCallID callId;
    RTPHandleImpl rtpHandle;
    int mediaConnectionMode;

    CiscoRTPOutputStoppedEvImpl (TerminalImpl term, CiscoCallID callId, RTPHandleImpl rtpHandle, int mediaConnectionMode)
    {
    super("CiscoRTPOutputStoppedEv",term,100);

    this.callId = callId;
    this.rtpHandle = rtpHandle;
    this.mediaConnectionMode = mediaConnectionMode;
    } // CiscoRTPOutputStoppedEvImpl()

/**
 * Fixed identifier for this event kind, the same for every instance.
 */
public final int getID()
    {
    return 1073758212;
    }

public final CiscoCallID getCallID()
    {
    return callId;
    }

public final CiscoRTPHandle getCiscoRTPHandle()
    {
    return rtpHandle;
    }

public final int getMediaConnectionMode()
    {
    return mediaConnectionMode;
    }

} //CiscoRTPOutputStoppedEvImpl
