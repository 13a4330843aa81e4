/*
 * Delete-certificate response naming the certificate by its id IE, with reason and reason-info
 * IEs; their order on the wire follows reflection's field order, and the reader matches them by
 * type.
 */
package com.cisco.services.CAPFClient.protocol;

/**
 * Delete-certificate response.
 */
public class CAPFClientDeleteCertRes extends CAPFMessage {

    public CAPFCertificateIDIE certID;
    public CAPFReasonIE reason;
    public CAPFReasonInfoIE reasonInfo;

    public CAPFClientDeleteCertRes() {
        super(CAPFMessageID.DELETE_CERT_RES);
    }

    public CAPFClientDeleteCertRes(int sessionId,
                                   CAPFCertificateIDIE certID,
                                   CAPFReasonIE reason,
                                   CAPFReasonInfoIE reasonInfo) {
        this();
        this.sessionId = sessionId;
        this.certID = certID;
        this.reason = reason;
        this.reasonInfo = reasonInfo;
    }
}
