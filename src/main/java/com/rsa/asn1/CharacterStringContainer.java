/*
 * Character-string element that stores its text already in the encoded width: the String
 * constructor turns the text into UTF-16BE code units and hands them to the byte constructor,
 * which repacks each character into encodedCharSize bytes when the widths differ. Construction and
 * decoding both end in checkCharacters, so a string outside minLen to maxLen fails at once.
 */
package com.rsa.asn1;

import java.nio.charset.StandardCharsets;

/**
 * A character string, encodedCharSize bytes per character, big-endian. Its length in
 * characters must lie between minLen and maxLen.
 */
public abstract class CharacterStringContainer extends ASN1Container
{
    /**
     * Bounds in characters, both inclusive.
     */
    protected int minLen;
    protected int maxLen;
    /**
     * Set when the characters need no scan.
     */
    protected boolean charactersChecked;
    private int encodedCharSize;

    /**
     * @param data The string, or null for none.
     * @param encodedCharSize The number of bytes per character in the encoding.
     * @exception ASN_Exception If a character does not fit, or the length is invalid.
     */
    protected CharacterStringContainer(int special, boolean needsEncoding, int expectedTag, int type,
        String data, int encodedCharSize, int minLen, int maxLen) throws ASN_Exception
    {
        // Java strings are UTF-16, so every code unit is two bytes, and a character outside the
        // basic plane counts as two.
        this(special, needsEncoding, expectedTag, type, (data == null) ? null : data.getBytes(StandardCharsets.UTF_16BE),
            0, (data == null) ? 0 : 2 * data.length(), encodedCharSize, 2, minLen, maxLen);
    }

    /**
     * @param data The characters, charSize bytes each, big-endian; or null for none.
     * @param encodedCharSize The number of bytes per character in the encoding.
     * @param charSize The number of bytes per character in data.
     * @exception ASN_Exception If a character does not fit, or the length is invalid.
     */
    protected CharacterStringContainer(int special, boolean needsEncoding, int expectedTag, int type,
        byte[] data, int offset, int dataLen, int encodedCharSize, int charSize, int minLen, int maxLen)
        throws ASN_Exception
    {
        super(special, needsEncoding, expectedTag, type);
        this.minLen = minLen;
        this.maxLen = maxLen;
        this.encodedCharSize = encodedCharSize;
        if (data == null) {
            return;
        }
        this.data = data;
        this.dataOffset = offset;
        this.dataLen = dataLen;
        // When the widths match, the caller's array is kept without copying; otherwise each
        // character is read as a big-endian number of charSize bytes and rewritten in
        // encodedCharSize bytes.
        if (charSize != encodedCharSize) {
            int count = dataLen / charSize;
            this.data = new byte[count * encodedCharSize];
            this.dataOffset = 0;
            this.dataLen = this.data.length;
            for (int i = 0; i < count; i++) {
                long value = 0;
                for (int j = 0; j < charSize; j++) {
                    value = value << 8 | (data[offset + i * charSize + j] & 0xFF);
                }
                // Example with encodedCharSize 1: 0x41 shifted right by 8 is 0 and fits, while
                // 0x100 leaves 1 and throws.
                if ((value >>> (8 * encodedCharSize)) != 0) {
                    throw new ASN_Exception("Character " + value + " does not fit the string type.");
                }
                for (int j = encodedCharSize - 1; j >= 0; j--, value >>>= 8) {
                    this.data[i * encodedCharSize + j] = (byte)value;
                }
            }
        }
        // Marks the container as holding data so that ASN1Container.derEncode will write it; a
        // null data returned earlier, without this flag.
        state |= 0x20000;
        checkCharacters(true);
    }

    /**
     * Checks the length in characters; a container without data needs no check.
     *
     * @param force True to scan the characters too, where a subclass restricts them.
     * @exception ASN_Exception If the length is outside minLen to maxLen.
     */
    protected void checkCharacters(boolean force) throws ASN_Exception
    {
        charactersChecked = (data == null);
        if (charactersChecked) {
            return;
        }
        // Example: 6 bytes at 2 bytes per character make 3 characters; the division drops any
        // remainder.
        int count = dataLen / encodedCharSize;
        if (count < minLen || count > maxLen) {
            throw new ASN_Exception("String length " + count + " is outside " + minLen + " to " + maxLen + ".");
        }
    }

    int postDecode(ASN1Template template, int newOffset, byte[] data, int offset, int len)
        throws ASN_Exception
    {
        newOffset = super.postDecode(template, newOffset, data, offset, len);
        // Decoded content is held to the same length bounds as constructed data.
        checkCharacters(true);
        return newOffset;
    }
}
