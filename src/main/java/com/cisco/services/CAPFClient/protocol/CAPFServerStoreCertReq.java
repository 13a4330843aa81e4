/*
 * Server message with ID STORE_CERT_REQ. It holds certificate type and certificate information
 * elements, both null until set.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFServerStoreCertReq extends CAPFMessage {

	public CAPFCertificateTypeIE certType;
	public CAPFCertificateIE cert;

    public CAPFServerStoreCertReq() {
        super(CAPFMessageID.STORE_CERT_REQ);
    }

}
