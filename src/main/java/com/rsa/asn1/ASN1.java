/*
 * Entry points that wrap the template array in a fresh ASN1Template, whose index walks the
 * containers once, so each call starts from the first container. Encoding writes into an in-memory
 * stream; decoding stops at the end of the byte array and returns the offset it reached.
 */
package com.rsa.asn1;

import java.io.ByteArrayOutputStream;

/**
 * Encodes and decodes by templates: flat arrays of containers, in which a SequenceContainer
 * opens a SEQUENCE and an EndContainer closes the innermost open one.
 */
public final class ASN1
{
    private ASN1()
    {
    }

    /**
     * Returns the DER encoding of the template. Elements marked as not needing encoding are left
     * out, a SEQUENCE with all its members.
     *
     * @exception ASN_Exception If an element to encode holds no data.
     */
    public static byte[] derEncode(ASN1Container[] template) throws ASN_Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ASN1Template(template).encode(out);
        return out.toByteArray();
    }

    /**
     * Decodes the encoding at offset into the template's containers, which then point into
     * encoding. Lengths must be definite and tags one byte long.
     *
     * @return The offset after the decoded elements.
     * @exception ASN_Exception If the encoding does not fit the template.
     */
    public static int berDecode(byte[] encoding, int offset, ASN1Container[] template)
        throws ASN_Exception
    {
        // The rest of the array, up to encoding.length, is the range decoding may use.
        return new ASN1Template(template).decode(encoding, offset, encoding.length);
    }
}
