/*
 * Server message with ID STATUS_ENQURY. It declares no information element fields of its own.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFServerStatusEnquiryReq  extends CAPFMessage {
    
    public CAPFServerStatusEnquiryReq() {
        super(CAPFMessageID.STATUS_ENQURY);

    }
}
