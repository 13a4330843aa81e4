/*
 * Terminal event carrying the encryption key information for outgoing RTP media on one call. It
 * mirrors the input-side key event with its own event name and ID, and holds the call ID, the RTP
 * handle, a security indicator and the key info. The handle and key info are returned through
 * their public interfaces.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoMediaEncryptionKeyInfo;
import com.cisco.jtapi.extensions.CiscoRTPHandle;
import com.cisco.jtapi.extensions.CiscoRTPOutputKeyEv;

final class CiscoRTPOutputKeyEvImpl
        extends TermEvImpl
        implements CiscoRTPOutputKeyEv {
    // Instance Variables
    CiscoCallID callId;
    MediaEncryptionKeyInfo keyInfo;
    int securityIndicator;
    RTPHandleImpl rtpHandle;

    /**
     * Parameter order is call ID, handle, security indicator, key info; the two object parameters
     * have different types, but the int indicator has no type check against a misplaced number.
     */
    CiscoRTPOutputKeyEvImpl (TerminalImpl term, CiscoCallID callID,
                             RTPHandleImpl rtpHandle, int securityIndicator, MediaEncryptionKeyInfo keyInfo) {
        super("CiscoRTPOutputKeyEv",term,100);

        this.callId             = callID;
        this.securityIndicator  = securityIndicator;
        this.keyInfo            = keyInfo;
        this.rtpHandle          = rtpHandle;

    } // CiscoRTPOutputKeyEvImpl()

    public final int getID()
    {
        return 1073758215;
    }

    public final CiscoCallID getCallID()
    {
        return callId;
    }

    public final CiscoRTPHandle getCiscoRTPHandle()
    {
        return rtpHandle;
    }

    /**
     * Returns the key info object passed to the constructor, seen through its public interface.
     */
    public final CiscoMediaEncryptionKeyInfo getCiscoMediaEncryptionKeyInfo()
    {
        return keyInfo;
    }

    public final int getCiscoMediaSecurityIndicator()
    {
        return securityIndicator;
    }
}
