/*
 * Server message with ID END_SESSION. It holds reason and reason info information elements, both
 * null until set.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFServerEndSessionEv extends CAPFMessage {

    public CAPFReasonIE reason;
	public CAPFReasonInfoIE reasonInfo;
    public CAPFServerEndSessionEv() {
        super(CAPFMessageID.END_SESSION);

    }

}
