/*
 * Key-generation response returning the public key IE with reason and reason info. CAPFMessage
 * finds these public fields by reflection, so changing a field's type changes which IE fills it.
 */
package com.cisco.services.CAPFClient.protocol;

/**
 * Key-generation response.
 */
public class CAPFClientKeyGenerationRes extends CAPFMessage {

    public CAPFReasonIE reason;
    public CAPFReasonInfoIE reasonInfo;
    public CAPFPublicKeyIE publicKey;

    public CAPFClientKeyGenerationRes() {
        super(CAPFMessageID.KEY_GEN_RES);
    }

    public CAPFClientKeyGenerationRes(int sessionId,
                                      CAPFReasonIE reason,
                                      CAPFReasonInfoIE reasonInfo,
                                      CAPFPublicKeyIE publicKey) {
        this();
        this.sessionId = sessionId;
        this.reason = reason;
        this.reasonInfo = reasonInfo;
        this.publicKey = publicKey;
    }
}
