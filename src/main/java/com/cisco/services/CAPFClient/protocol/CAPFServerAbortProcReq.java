/*
 * Server message with ID ABORT_PROC_REQ. It declares no information element fields of its own.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFServerAbortProcReq  extends CAPFMessage {
    
    public CAPFServerAbortProcReq() {
        super(CAPFMessageID.ABORT_PROC_REQ);
    }
}
