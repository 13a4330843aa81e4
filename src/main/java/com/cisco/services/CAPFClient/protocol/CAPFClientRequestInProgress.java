/*
 * Request-in-progress message with no IE fields; it serializes to the header alone.
 */
package com.cisco.services.CAPFClient.protocol;

/**
 * Request-in-progress message that carries no information element fields.
 */
public class CAPFClientRequestInProgress extends CAPFMessage {

    public CAPFClientRequestInProgress() {
        super(CAPFMessageID.REQ_IN_PROGRS);
    }
}
