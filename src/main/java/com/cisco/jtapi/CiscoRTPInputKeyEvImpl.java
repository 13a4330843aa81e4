package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoMediaEncryptionKeyInfo;
import com.cisco.jtapi.extensions.CiscoRTPHandle;
import com.cisco.jtapi.extensions.CiscoRTPInputKeyEv;

/**
 * Terminal event carrying the encryption key information for incoming RTP media on one call. It
 * holds the call ID, the RTP handle, an integer security indicator and the key info, all set once
 * in the constructor. The handle and key info are kept as internal types and returned through
 * their public interfaces.
 */
final class CiscoRTPInputKeyEvImpl
        extends TermEvImpl
        implements CiscoRTPInputKeyEv {
    // Instance Variables
    CiscoCallID callId;
    MediaEncryptionKeyInfo keyInfo;
    int securityIndicator;
    RTPHandleImpl rtpHandle;

    /**
     * The parameters come in call ID, handle, security indicator, key info order, which is not the
     * order the fields are assigned; callers must follow the parameter list.
     */
    CiscoRTPInputKeyEvImpl(TerminalImpl term, CiscoCallID callID,
            RTPHandleImpl rtpHandle, int securityIndicator, MediaEncryptionKeyInfo keyInfo) {
        super("CiscoRTPInputKeyEv", term, 100);

        this.callId = callID;
        this.securityIndicator = securityIndicator;
        this.keyInfo = keyInfo;
        this.rtpHandle = rtpHandle;

    } // CiscoRTPInputKeyEvImpl()

    public final int getID() {
        return 1073758214;
    }

    public final CiscoCallID getCallID() {
        return callId;
    }

    public final CiscoRTPHandle getCiscoRTPHandle() {
        return rtpHandle;
    }

    /**
     * Hands back the same key info object that was passed in, typed as its public interface.
     */
    public final CiscoMediaEncryptionKeyInfo getCiscoMediaEncryptionKeyInfo() {
        return keyInfo;
    }

    public final int getCiscoMediaSecurityIndicator() {
        return securityIndicator;
    }
}
