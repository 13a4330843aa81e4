/*
 * Authorization response with five IE fields; CAPFMessage serializes each non-null one by
 * reflection and, on receipt, fills each field whose declared type matches an incoming IE's class.
 */
package com.cisco.services.CAPFClient.protocol;

/**
 * Authorization response.
 */
public class CAPFClientAutherizationRes extends CAPFMessage {

    public CAPFVersionIE version;
    public CAPFReasonIE reason;
    public CAPFReasonInfoIE reasonInfo;
    public CAPFDeviceIDIE deviceID;
    public CAPFAutherizationStringIE autherizationString;

    /**
     * Every IE stays null here; CAPFMessage.read uses a no-arg constructor when it instantiates a
     * class from CAPFMessageID's table, then fills the fields.
     */
    public CAPFClientAutherizationRes() {
        super(CAPFMessageID.AUTH_RES);
    }

    public CAPFClientAutherizationRes(int sessionId,
                                      CAPFVersionIE version,
                                      CAPFReasonIE reason,
                                      CAPFReasonInfoIE reasonInfo,
                                      CAPFDeviceIDIE deviceID,
                                      CAPFAutherizationStringIE autherizationString) {
        this();
        this.sessionId = sessionId;
        this.version = version;
        this.reason = reason;
        this.reasonInfo = reasonInfo;
        this.deviceID = deviceID;
        this.autherizationString = autherizationString;
    }
}
