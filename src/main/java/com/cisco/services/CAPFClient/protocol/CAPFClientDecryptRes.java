/*
 * Decrypt response carrying a data block and a reason pair; fields left null are left out of the
 * serialized body.
 */
package com.cisco.services.CAPFClient.protocol;

/**
 * Decrypt response.
 */
public class CAPFClientDecryptRes extends CAPFMessage {

    public CAPFDataBlockIE dataIE;
    public CAPFReasonIE reason;
    public CAPFReasonInfoIE reasonInfo;

    public CAPFClientDecryptRes() {
        super(CAPFMessageID.DECRPT_RES);
    }

    /**
     * The IEs are stored as given, not copied, so later changes to them show up when the message
     * is serialized.
     */
    public CAPFClientDecryptRes(int sessionId,
                                CAPFDataBlockIE dataIE,
                                CAPFReasonIE reason,
                                CAPFReasonInfoIE reasonInfo) {
        this();
        this.sessionId = sessionId;
        this.dataIE = dataIE;
        this.reason = reason;
        this.reasonInfo = reasonInfo;
    }
}
