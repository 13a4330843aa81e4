/*
 * Server message with ID DECRPT_REQ. It holds one data block information element, which is null
 * until set.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFServerDecryptReq extends CAPFMessage {

	public CAPFDataBlockIE dataIE;

    public CAPFServerDecryptReq() {
        super(CAPFMessageID.DECRPT_REQ);
    }

}
