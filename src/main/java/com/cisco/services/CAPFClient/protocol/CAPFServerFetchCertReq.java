/*
 * Server message with ID FETCH_CERT_REQ. It holds one certificate ID information element, which is
 * null until set.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFServerFetchCertReq extends CAPFMessage {

	public CAPFCertificateIDIE certID;

    public CAPFServerFetchCertReq() {
        super(CAPFMessageID.FETCH_CERT_REQ);

    }
}
