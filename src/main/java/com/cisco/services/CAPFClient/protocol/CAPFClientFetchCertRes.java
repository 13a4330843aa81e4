/*
 * Fetch-certificate response carrying reason IEs, the certificate-type IE and the certificate IE;
 * each is sent only when non-null and, on receipt, set from the IE whose class matches its
 * declared type.
 */
package com.cisco.services.CAPFClient.protocol;

/**
 * Fetch-certificate response.
 */
public class CAPFClientFetchCertRes extends CAPFMessage {

    public CAPFReasonIE reason;
    public CAPFReasonInfoIE reasonInfo;
    public CAPFCertificateTypeIE certType;
    public CAPFCertificateIE cert;

    public CAPFClientFetchCertRes() {
        super(CAPFMessageID.FETCH_CERT_RES);
    }

    public CAPFClientFetchCertRes(int sessionId,
                                  CAPFReasonIE reason,
                                  CAPFReasonInfoIE reasonInfo,
                                  CAPFCertificateTypeIE certType,
                                  CAPFCertificateIE cert) {
        this();
        this.sessionId = sessionId;
        this.reason = reason;
        this.reasonInfo = reasonInfo;
        this.certType = certType;
        this.cert = cert;
    }
}
