/*
 * Reports media security state for one call and its RTP stream.
 */
package com.cisco.jtapi.extensions;

public interface CiscoMediaCallSecurityIndicator {
    public int getCiscoMediaSecurityIndicator();
    public CiscoCallID getCallID();
    public CiscoRTPHandle getCiscoRTPHandle();
}
