/*
 * Wraps bytes that already form a whole DER element, so a template writes them unchanged or, when
 * decoding, captures one element whole. The 0x20000 bit of state marks that data holds bytes.
 */
package com.rsa.asn1;

import java.io.ByteArrayOutputStream;

/**
 * An element already encoded: tag, length and contents. Bits 8-15 of special give the expected
 * tag, 0xFF for any. After decoding, data points to the whole element.
 */
public class EncodedContainer extends ASN1Container
{
    public EncodedContainer(int special, boolean needsEncoding, int expectedTag, byte[] data, int offset,
        int dataLen)
    {
        super(special, needsEncoding, expectedTag, special & 0xFF00);
        if (data == null) {
            return;
        }
        this.data = data;
        this.dataOffset = offset;
        this.dataLen = dataLen;
        state |= 0x20000;
    }

    boolean matches(int tag)
    {
        // With special 0x1FF00, for example, type is 0xFF00 and type >> 8 is 0xFF, so any tag
        // matches; otherwise the base check decides.
        return (type >> 8) == 0xFF || super.matches(tag);
    }

    /**
     * Writes the element as it is.
     */
    void derEncode(ByteArrayOutputStream out) throws ASN_Exception
    {
        if ((state & 0x20000) == 0) {
            throw new ASN_Exception("No data to encode.");
        }
        out.write(data, dataOffset, dataLen);
    }

    int postDecode(ASN1Template template, int newOffset, byte[] data, int offset, int len)
        throws ASN_Exception
    {
        // Uses the span from template.elementOffset to newOffset rather than offset and len, so
        // the tag and length are kept too.
        return super.postDecode(template, newOffset, data, template.elementOffset,
            newOffset - template.elementOffset);
    }
}
