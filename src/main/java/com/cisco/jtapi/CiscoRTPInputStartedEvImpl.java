/*
 * Terminal event reporting that RTP input started for a call. It holds the input properties, the
 * call ID, the RTP handle and the media connection mode, all fixed in the constructor. The
 * properties and handle are stored as internal types and returned through their public interfaces,
 * so callers see only the interface methods.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoRTPHandle;
import com.cisco.jtapi.extensions.CiscoRTPInputProperties;
import com.cisco.jtapi.extensions.CiscoRTPInputStartedEv;

final class CiscoRTPInputStartedEvImpl extends TermEvImpl implements CiscoRTPInputStartedEv {
    // Instance Variables

    RTPInputProperties properties;
    CiscoCallID callId;
    RTPHandleImpl rtpHandle;
    int mediaConnectionMode;

    CiscoRTPInputStartedEvImpl(TerminalImpl term, RTPInputProperties properties, CiscoCallID callId, RTPHandleImpl rtpHandle, int mediaConnectionMode) {
        // Name, terminal and code 100 go to the base terminal event, the same arguments the other
        // RTP events here use apart from the name.
        super("CiscoRTPInputStartedEv", term, 100);
        this.properties = properties;
        this.callId = callId;
        this.rtpHandle = rtpHandle;
        this.mediaConnectionMode = mediaConnectionMode;
    } // CiscoRTPInputStartedEvImpl()

    public final int getID() {
        return 1073758209;
    }

    /**
     * Returns the properties object given to the constructor, typed as its public interface.
     */
    public final CiscoRTPInputProperties getRTPInputProperties() {
        return this.properties;
    }

    public final CiscoCallID getCallID() {
        return this.callId;
    }

    public final CiscoRTPHandle getCiscoRTPHandle() {
        return this.rtpHandle;
    }

    public final int getMediaConnectionMode() {
        return this.mediaConnectionMode;
    }
}
