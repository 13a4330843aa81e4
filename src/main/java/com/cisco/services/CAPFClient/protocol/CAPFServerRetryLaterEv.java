/*
 * Server message with ID RETRY_LATER. It holds one delay information element, which is null until
 * set.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFServerRetryLaterEv extends CAPFMessage {

	public CAPFDelayIE delay;

    public CAPFServerRetryLaterEv() {
        super(CAPFMessageID.RETRY_LATER);

    }

}
