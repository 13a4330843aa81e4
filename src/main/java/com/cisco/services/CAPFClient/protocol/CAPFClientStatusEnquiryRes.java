/*
 * Status response holding only a reason and a reason-info IE; the session id given to the
 * constructor goes into header bytes 2 to 5.
 */
package com.cisco.services.CAPFClient.protocol;

/**
 * Status response.
 */
public class CAPFClientStatusEnquiryRes extends CAPFMessage {

    public CAPFReasonIE reason;
    public CAPFReasonInfoIE reasonInfo;

    public CAPFClientStatusEnquiryRes() {
        super(CAPFMessageID.STATUS);
    }

    public CAPFClientStatusEnquiryRes(int sessionId,
                                      CAPFReasonIE reason,
                                      CAPFReasonInfoIE reasonInfo) {
        this();
        this.sessionId = sessionId;
        this.reason = reason;
        this.reasonInfo = reasonInfo;
    }
}
