/*
 * Terminal event reporting that RTP output started for a call. It holds the output properties, the
 * call ID, the RTP handle and the media connection mode, all set once in the constructor.
 * Properties and handle are kept as internal types and returned through their public interfaces,
 * mirroring the input-started event on the output side.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoRTPHandle;
import com.cisco.jtapi.extensions.CiscoRTPOutputProperties;
import com.cisco.jtapi.extensions.CiscoRTPOutputStartedEv;

final class CiscoRTPOutputStartedEvImpl
        extends TermEvImpl
        implements CiscoRTPOutputStartedEv {
    // Instance Variables
    RTPOutputProperties properties;
    CiscoCallID callId;
    RTPHandleImpl rtpHandle;
    int mediaConnectionMode;

    CiscoRTPOutputStartedEvImpl(TerminalImpl term, RTPOutputProperties properties, CiscoCallID callId, RTPHandleImpl rtpHandle, int mediaConnectionMode) {
        super("CiscoRTPOutputStartedEv", term, 100);
        this.properties = properties;
        this.callId = callId;
        this.rtpHandle = rtpHandle;
        this.mediaConnectionMode = mediaConnectionMode;
    } // CiscoRTPOutputStartedEvImpl()

    public final int getID() {
        return 1073758211;
    }

    /**
     * Returns the properties given at construction, typed as the public output properties
     * interface.
     */
    public final CiscoRTPOutputProperties getRTPOutputProperties() {
        return properties;
    }

    public final CiscoCallID getCallID() {
        return callId;
    }

    public final CiscoRTPHandle getCiscoRTPHandle() {
        return rtpHandle;
    }

    /**
     * Returns the mode integer exactly as passed in; no check on its range is made here.
     */
    public final int getMediaConnectionMode() {
        return mediaConnectionMode;
    }

} //CiscoRTPOutputStartedEvImpl
