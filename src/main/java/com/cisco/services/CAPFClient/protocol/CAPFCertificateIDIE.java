/*
 * setBytes checks the declared length against the parts before copying them, and getBytes writes
 * the same layout from the two fields.
 */
package com.cisco.services.CAPFClient.protocol;

import com.cisco.cti.util.Endian;

/**
 * Names a certificate by its issuer and serial number: the DER issuer Name, preceded by its
 * length as a big-endian short, then the serial number bytes, preceded by their length as one
 * byte. A null part is sent as empty.
 */
public class CAPFCertificateIDIE extends CAPFIE {

    public byte[] issuerName;
    public byte[] serialNumber;

    public CAPFCertificateIDIE() {
        super(CAPFIEID.CERT_ID_IE_ID);
    }

    public CAPFCertificateIDIE(byte[] issuerName, byte[] serialNumber, short length) {
        super(CAPFIEID.CERT_ID_IE_ID, length);
        this.issuerName = issuerName;
        this.serialNumber = serialNumber;
    }

    public final void setBytes(byte[] input, int start) {
        super.setBytes(input,start);
        int index = start + CAPFIE.LENGTH_OF_IE;
        // The issuer length is read as unsigned, 0 to 65535.
        int issuerLength = Endian.shortfromUnswappedArray(input, index) & 0xffff;
        // The first test proves that the serial length byte at index + 2 + issuerLength lies
        // inside the body before the second test reads it. Example: a 20-byte issuer and a 3-byte
        // serial need a length of at least 3 + 20 + 3 = 26; a length of 25 throws
        // IllegalArgumentException.
        if (length < 3 + issuerLength
                || length < 3 + issuerLength + (input[index + 2 + issuerLength] & 0xff)) {
            throw new IllegalArgumentException("CAPF Certificate ID IE length " + length
                    + " too short for its parts");
        }
        issuerName = new byte[issuerLength];
        System.arraycopy(input, index + 2, issuerName, 0, issuerLength);
        index = index + 2 + issuerLength;
        // The serial length byte is unsigned, 0 to 255; both parts are copied into new arrays.
        serialNumber = new byte[input[index] & 0xff];
        System.arraycopy(input, index + 1, serialNumber, 0, serialNumber.length);
    }

    public final byte[] getBytes() {
        byte[] bytes = super.getBytes();
        int index = CAPFIE.LENGTH_OF_IE;
        int issuerLength = (issuerName == null) ? 0 : issuerName.length;
        Endian.shortToUnswappedArray((short) issuerLength, bytes, index);
        if (issuerLength > 0) {
            System.arraycopy(issuerName, 0, bytes, index + 2, issuerLength);
        }
        index = index + 2 + issuerLength;
        // The serial length goes in one byte, so the serial number must be at most 255 bytes. The
        // body written takes 3 + issuer length + serial length bytes after the header.
        bytes[index++] = (byte) ((serialNumber == null) ? 0 : serialNumber.length);
        if (serialNumber != null) {
            System.arraycopy(serialNumber, 0, bytes, index, serialNumber.length);
        }
        return bytes;
    }
}
