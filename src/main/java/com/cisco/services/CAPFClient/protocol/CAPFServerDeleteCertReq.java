/*
 * Server message with ID DELETE_CERT_REQ. It holds certificate ID, reason and reason info
 * information elements, each null until set.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFServerDeleteCertReq extends CAPFMessage {

	public CAPFCertificateIDIE certID;
	public CAPFReasonIE reason;
	public CAPFReasonInfoIE reasonInfo;

    public CAPFServerDeleteCertReq() {
        super(CAPFMessageID.DELETE_CERT_REQ );
    }
}
