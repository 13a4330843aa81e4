/*
 * Carries one certificate-type byte as an IE body, stored at the byte just after the three-byte
 * header that CAPFIE reads and writes.
 */
package com.cisco.services.CAPFClient.protocol;

/**
 * A certificate type, one byte (client.CAPFCertificateType).
 */
public class CAPFCertificateTypeIE extends CAPFIE {

    public byte certificateType;

    public CAPFCertificateTypeIE() {
        super(CAPFIEID.CERT_TYPE_IE_ID);
    }

    /**
     * length is the body size; getBytes stores certificateType at index LENGTH_OF_IE, so length
     * must be at least 1.
     */
    public CAPFCertificateTypeIE(byte certificateType, short length) {
        super(CAPFIEID.CERT_TYPE_IE_ID, length);
        this.certificateType = certificateType;
    }

    public final void setBytes(byte[] input, int start) {
        super.setBytes(input,start);
        certificateType = input[start+CAPFIE.LENGTH_OF_IE];
    }

    public final byte[] getBytes() {
        byte[] bytes = super.getBytes();
        bytes[CAPFIE.LENGTH_OF_IE] = certificateType;
        return bytes;
    }
}
