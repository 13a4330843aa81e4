/*
 * Abort-procedure response with no IE fields, so serialize produces only the eight-byte header
 * carrying the message type and session id.
 */
package com.cisco.services.CAPFClient.protocol;

/**
 * Abort-procedure response that carries no information element fields.
 */
public class CAPFClientAbortProcRes extends CAPFMessage {

    public CAPFClientAbortProcRes() {
        super(CAPFMessageID.ABORT_PROC_RES);
    }

    public CAPFClientAbortProcRes(int sessionId) {
        this();
        this.sessionId = sessionId;
    }
}
