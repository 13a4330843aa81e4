/*
 * Server message with ID ENCRPT_REQ. It holds one data block information element, which is null
 * until set.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFServerEncryptReq extends CAPFMessage {

	public CAPFDataBlockIE datablock;

    public CAPFServerEncryptReq() {
        super(CAPFMessageID.ENCRPT_REQ);
    }

}
