/*
 * Server message with ID AUTH_REQ. It holds version, authentication type and random information
 * elements as public fields, which are null until set.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFServerAutherizationReq extends CAPFMessage {

	public CAPFVersionIE version;
    public CAPFAuthenticationTypeIE authType;
    public CAPFRandomIE random;

    public CAPFServerAutherizationReq() {
        super(CAPFMessageID.AUTH_REQ);

    }
}
