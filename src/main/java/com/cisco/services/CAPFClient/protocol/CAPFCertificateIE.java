/*
 * setBytes parses each certificate with the platform X.509 CertificateFactory, after checking its
 * declared DER length against the bytes left in the body. getBytes writes the chain back from the
 * certificates' encodings.
 */
package com.cisco.services.CAPFClient.protocol;

import com.cisco.cti.util.Endian;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * A certificate chain: a count byte, then for each certificate its DER length as a big-endian
 * short and its DER bytes. length must be 1 + the sum of 2 + each DER length.
 */
public class CAPFCertificateIE extends CAPFIE {

    public X509Certificate[] certs;

    public CAPFCertificateIE() {
        super(CAPFIEID.CERT_IE_ID);
    }

    public CAPFCertificateIE(X509Certificate[] certs, short length) {
        super(CAPFIEID.CERT_IE_ID, length);
        this.certs = certs;
    }

    public final void setBytes(byte[] input, int start) {
        super.setBytes(input,start);
        int index = start + CAPFIE.LENGTH_OF_IE;
        // end is the first index past the body and bounds the check for each certificate.
        int end = index + length;
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            // The count byte is unsigned, so a chain holds 0 to 255 certificates.
            certs = new X509Certificate[input[index++] & 0xff];
            for (int i = 0; i < certs.length; i++) {
                int der = Endian.shortfromUnswappedArray(input, index) & 0xffff;
                index = index + 2;
                // Example: a length of 1105 with certificates of 500 and 600 DER bytes gives 1 +
                // 502 + 602 = 1105 and passes. Had the second declared 700 bytes, 700 > end -
                // index = 600 would throw.
                if (der > end - index) {
                    throw new IllegalArgumentException("CAPF Certificate IE length " + length
                            + " too short for its certificates");
                }
                certs[i] = (X509Certificate) factory.generateCertificate(
                        new ByteArrayInputStream(input, index, der));
                index = index + der;
            }
        } catch (java.security.cert.CertificateException e) {
            // A parse failure is rethrown as IllegalArgumentException with its text, so callers
            // see one unchecked type for bad input.
            throw new IllegalArgumentException(e.toString());
        }
    }

    public final byte[] getBytes() {
        byte[] bytes = super.getBytes();
        int index = CAPFIE.LENGTH_OF_IE;
        // The count and DER lengths are cast to byte and short. So certs must be set, hold at most
        // 255 certificates, and have encodings of at most 65535 bytes each to read back the same.
        bytes[index++] = (byte) certs.length;
        try {
            for (int i = 0; i < certs.length; i++) {
                byte[] der = certs[i].getEncoded();
                Endian.shortToUnswappedArray((short) der.length, bytes, index);
                System.arraycopy(der, 0, bytes, index + 2, der.length);
                index = index + 2 + der.length;
            }
        } catch (java.security.cert.CertificateEncodingException e) {
            // An encoding failure becomes an unchecked IllegalStateException.
            throw new IllegalStateException(e.toString());
        }
        return bytes;
    }
}
