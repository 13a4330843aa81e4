/*
 * Terminal event reporting that RTP input stopped for a call. It carries only the call ID, the RTP
 * handle and the media connection mode, with no input properties. Each value is fixed in the
 * constructor and returned unchanged, the handle through its public interface.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoRTPHandle;
import com.cisco.jtapi.extensions.CiscoRTPInputStoppedEv;

final class CiscoRTPInputStoppedEvImpl
        extends TermEvImpl
        implements CiscoRTPInputStoppedEv {
    // Instance Variables
    CiscoCallID callId;
    RTPHandleImpl rtpHandle;
    int mediaConnectionMode;

    CiscoRTPInputStoppedEvImpl(TerminalImpl term, CiscoCallID callId, RTPHandleImpl rtpHandle, int mediaConnectionMode) {
        super("CiscoRTPInputStoppedEv", term, 100);

        this.callId = callId;
        this.rtpHandle = rtpHandle;
        this.mediaConnectionMode = mediaConnectionMode;
    } // CiscoRTPInputStoppedEvImpl()

    /**
     * Fixed identifier for this event kind, the same for every instance.
     */
    public final int getID() {
        return 1073758210;
    }

    public final CiscoCallID getCallID() {
        return callId;
    }

    public final CiscoRTPHandle getCiscoRTPHandle() {
        return rtpHandle;
    }

    public final int getMediaConnectionMode() {
        return mediaConnectionMode;
    }
}
