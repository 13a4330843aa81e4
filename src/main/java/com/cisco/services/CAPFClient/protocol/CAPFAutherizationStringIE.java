/*
 * Information element whose body is the authorization bytes; setBytes fills them from the input
 * and getBytes writes them after the header.
 */
package com.cisco.services.CAPFClient.protocol;

/**
 * The authorization string, as raw bytes.
 */
public class CAPFAutherizationStringIE extends CAPFIE {

    public byte[] autherizationString;

    public CAPFAutherizationStringIE() {
        super(CAPFIEID.AUTH_STRING_IE_ID);
    }

    public CAPFAutherizationStringIE(byte[] autherizationString, short length) {
        super(CAPFIEID.AUTH_STRING_IE_ID, length);
        this.autherizationString = autherizationString;
    }

    public final void setBytes(byte[] input, int start) {
        super.setBytes(input,start);
        autherizationString = getBody(input, start);
    }

    public final byte[] getBytes() {
        byte[] bytes = super.getBytes();
        // Copies exactly length bytes, so the array must be non-null and at least length long, or
        // arraycopy throws.
        System.arraycopy(autherizationString,0,bytes,CAPFIE.LENGTH_OF_IE,length);
        return bytes;
    }
}
