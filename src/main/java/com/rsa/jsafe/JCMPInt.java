/*
 * Adds fixed-length output and cloning to JCMPInteger.
 */
package com.rsa.jsafe;

/**
 * The JCMPInteger class that JCMPArithmeticClass gives by default.
 */
public final class JCMPInt extends JCMPInteger implements Cloneable
{
    /**
     * Returns the value as an unsigned big-endian number of exactly length bytes, zeros in front.
     *
     * @exception JSAFE_InputException If the value needs more bytes.
     */
    public byte[] toFixedLenOctetString(int length) throws JSAFE_InputException
    {
        byte[] octets = toOctetString();
        if (octets.length > length) {
            throw new JSAFE_InputException("The value is longer than " + length + " bytes.");
        }
        byte[] fixed = new byte[length];
        // Right-aligned: value 0x0102 at length 4 gives 00 00 01 02. Zero is one byte, so length 0
        // always fails.
        System.arraycopy(octets, 0, fixed, length - octets.length, octets.length);
        return fixed;
    }

    public Object clone()
    {
        JCMPInt copy = new JCMPInt();
        // Sharing the BigInteger is enough, since it is immutable and every change replaces value.
        copy.value = value;
        return copy;
    }
}
