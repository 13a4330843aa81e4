/*
 * Information element whose body is a single version byte at offset LENGTH_OF_IE, the first byte
 * after the IE header, for both decoding and encoding.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFVersionIE extends CAPFIE {

    public byte version;

    public CAPFVersionIE() {
        super(CAPFIEID.VERSION_IE_ID);
    }

    public CAPFVersionIE(byte version, short length) {
        super(CAPFIEID.VERSION_IE_ID, length);
        this.version = version;
    }

    public final void setBytes(byte[] input, int start) {
        super.setBytes(input,start);
        // There is no bounds check, so input that ends at the header throws
        // ArrayIndexOutOfBoundsException.
        version = input[start+CAPFIE.LENGTH_OF_IE];
    }

    public final byte[] getBytes() {
        byte[] bytes = super.getBytes();
        bytes[CAPFIE.LENGTH_OF_IE] = version;
        return bytes;
    }
   
}
