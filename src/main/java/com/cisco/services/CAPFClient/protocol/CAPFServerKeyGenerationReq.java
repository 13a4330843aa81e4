/*
 * Server message with ID KEY_GEN_REQ. It holds one key size information element, which is null
 * until set.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFServerKeyGenerationReq extends CAPFMessage {

    public CAPFKeySizeIE keySize;

    public CAPFServerKeyGenerationReq() {
        super(CAPFMessageID.KEY_GEN_REQ);

    }
}
