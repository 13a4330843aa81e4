/*
 * Store-certificate response reporting the outcome through a reason and a reason-info IE; null
 * fields add no bytes, so a response with both null is eight bytes.
 */
package com.cisco.services.CAPFClient.protocol;

/**
 * Store-certificate response.
 */
public class CAPFClientStoreCertRes extends CAPFMessage {

    public CAPFReasonIE reason;
    public CAPFReasonInfoIE reasonInfo;

    public CAPFClientStoreCertRes() {
        super(CAPFMessageID.STORE_CERT_RES);
    }

    public CAPFClientStoreCertRes(int sessionId, CAPFReasonIE reason, CAPFReasonInfoIE reasonInfo) {
        this();
        this.sessionId = sessionId;
        this.reason = reason;
        this.reasonInfo = reasonInfo;
    }
}
