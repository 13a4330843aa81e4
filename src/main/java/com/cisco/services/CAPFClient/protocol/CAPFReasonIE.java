/*
 * Information element whose body is a single reason byte at offset LENGTH_OF_IE, the first byte
 * after the IE header, for both decoding and encoding.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFReasonIE extends CAPFIE {
	public byte reason;
	public CAPFReasonIE() {
	    super(CAPFIEID.REASON_IE_ID);
	}
	public CAPFReasonIE(byte code, short length) {
	    super(CAPFIEID.REASON_IE_ID, length);
	    reason = code;
	}

    public final void setBytes(byte[] input, int start) {
        super.setBytes(input,start);
        // The byte is read without a bounds check, so input that ends at the header throws
        // ArrayIndexOutOfBoundsException.
        reason = input[start+CAPFIE.LENGTH_OF_IE];
    }

    public final byte[] getBytes() {
        byte[] bytes = super.getBytes();
	    bytes[CAPFIE.LENGTH_OF_IE] = reason;
	    return bytes;
    }
}
