/*
 * Base element of a template: it holds content octets and a tag, checks a decoded tag against its
 * own, writes a definite-length element, and records where its content lies after decoding.
 * ASN1Template drives these calls; subclasses set state 0x20000 when they hold data and may
 * override postDecode to validate what was read.
 */
package com.rsa.asn1;

import java.io.ByteArrayOutputStream;

/**
 * One element of a template (see ASN1).
 */
public abstract class ASN1Container
{
    /**
     * The content octets: given for encoding, or pointing into the decoded encoding.
     */
    public byte[] data;
    /**
     * Start and size of the content within data.
     */
    public int dataOffset;
    public int dataLen;
    /**
     * After decoding, whether the element was there.
     */
    public boolean dataPresent;
    /**
     * Flags: 0x10000 marks an optional element.
     */
    protected int special;
    /**
     * The expected tag given to the constructor; the encoding does not use it.
     */
    protected int optionTag;
    /**
     * 0x20000 is set while the container holds data to encode.
     */
    protected int state;
    /**
     * The tag, times 256.
     */
    int type;
    /**
     * When encoding, whether the element is written.
     */
    boolean needsEncoding;

    /**
     * @param special The flags.
     * @param needsEncoding True when the data needs to be (re)encoded.
     * @param expectedTag The expected tag, kept in optionTag.
     * @param type The tag, times 256.
     */
    protected ASN1Container(int special, boolean needsEncoding, int expectedTag, int type)
    {
        this.special = special;
        this.needsEncoding = needsEncoding;
        this.optionTag = expectedTag;
        this.type = type;
    }

    /**
     * Whether a decoded tag is this element's.
     */
    boolean matches(int tag)
    {
        // Example: type 0x3000 matches tag 0x30.
        return tag == type >> 8;
    }

    /**
     * Writes the element: tag, length, content octets.
     */
    void derEncode(ByteArrayOutputStream out) throws ASN_Exception
    {
        // Only containers given data set this flag, so one built without data cannot be encoded.
        if ((state & 0x20000) == 0) {
            throw new ASN_Exception("No data to encode.");
        }
        writeElement(out, type >> 8, data, dataOffset, dataLen);
    }

    /**
     * Takes the content octets of the decoded element.
     *
     * @param newOffset The offset after the element.
     * @return The offset at which decoding goes on.
     */
    int postDecode(ASN1Template template, int newOffset, byte[] data, int offset, int len)
        throws ASN_Exception
    {
        // No copy is made: data points into the decoded array.
        this.data = data;
        this.dataOffset = offset;
        this.dataLen = len;
        return newOffset;
    }

    static void writeElement(ByteArrayOutputStream out, int tag, byte[] data, int offset, int len)
    {
        out.write(tag);
        // Short form below 0x80; otherwise 0x80 plus the count of length bytes, most significant
        // first, so 300 becomes 0x82 0x01 0x2C.
        if (len < 0x80) {
            out.write(len);
        } else {
            int count = (len < 0x100) ? 1 : (len < 0x10000) ? 2 : 3;
            out.write(0x80 | count);
            for (int i = count - 1; i >= 0; i--) {
                out.write(len >>> (8 * i));
            }
        }
        out.write(data, offset, len);
    }
}
