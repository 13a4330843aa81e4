/*
 * Information element whose body is the single authType byte, placed right after the header that
 * CAPFIE reads and writes.
 */
package com.cisco.services.CAPFClient.protocol;

/**
 * The authentication type the server asks for, one byte (client.CAPFAuthenticationType).
 */
public class CAPFAuthenticationTypeIE extends CAPFIE {

    public byte authType;

    public CAPFAuthenticationTypeIE() {
        super(CAPFIEID.AUTH_TYPE_IE_ID);
    }

    public CAPFAuthenticationTypeIE(byte authType, short length) {
        super(CAPFIEID.AUTH_TYPE_IE_ID, length);
        this.authType = authType;
    }

    public final void setBytes(byte[] input, int start) {
        super.setBytes(input,start);
        // Reads the first body byte, LENGTH_OF_IE bytes after start.
        authType = input[start+CAPFIE.LENGTH_OF_IE];
    }

    public final byte[] getBytes() {
        byte[] bytes = super.getBytes();
        // The array from super.getBytes starts with the header, so the body begins at index
        // LENGTH_OF_IE.
        bytes[CAPFIE.LENGTH_OF_IE] = authType;
        return bytes;
    }
}
