/*
 * Encrypt response returning the result data block with a reason and reason info; any field may be
 * null and is then absent from the body.
 */
package com.cisco.services.CAPFClient.protocol;

/**
 * Encrypt response.
 */
public class CAPFClientEncryptRes extends CAPFMessage {

    public CAPFReasonIE reason;
    public CAPFReasonInfoIE reasonInfo;
    public CAPFDataBlockIE datablock;

    public CAPFClientEncryptRes() {
        super(CAPFMessageID.ENCRPT_RES);
    }

    /**
     * The argument order differs from the decrypt response: the reason pair comes first and the
     * data block last.
     */
    public CAPFClientEncryptRes(int sessionId,
                                CAPFReasonIE reason,
                                CAPFReasonInfoIE reasonInfo,
                                CAPFDataBlockIE datablock) {
        this();
        this.sessionId = sessionId;
        this.reason = reason;
        this.reasonInfo = reasonInfo;
        this.datablock = datablock;
    }
}
