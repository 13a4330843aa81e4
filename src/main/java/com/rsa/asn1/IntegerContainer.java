/*
 * INTEGER element whose value is always stored as the minimal two's complement bytes of
 * BigInteger.toByteArray, in a fresh array at offset 0.
 */
package com.rsa.asn1;

import java.math.BigInteger;

/**
 * An INTEGER. After decoding, data holds its content octets, in two's complement.
 */
public class IntegerContainer extends ASN1Container
{
    public IntegerContainer(int special, boolean needsEncoding, int expectedTag, int value)
    {
        super(special, needsEncoding, expectedTag, 512);
        setValue(BigInteger.valueOf(value));
    }

    /**
     * @param unsigned True when data holds a magnitude rather than two's complement.
     */
    public IntegerContainer(int special, boolean needsEncoding, int expectedTag, byte[] data, int offset,
        int dataLen, boolean unsigned)
    {
        super(special, needsEncoding, expectedTag, 512);
        if (data != null) {
            // A magnitude of 0x80 reads as 128 and is stored as 00 80; read signed it is -128,
            // stored as 80. With null data the 0x20000 state bit stays clear.
            setValue(unsigned ? new BigInteger(1, data, offset, dataLen) : new BigInteger(data, offset, dataLen));
        }
    }

    private void setValue(BigInteger value)
    {
        data = value.toByteArray();
        dataOffset = 0;
        dataLen = data.length;
        state |= 0x20000;
    }

    /**
     * @exception ASN_Exception If the value does not fit in an int.
     */
    public int getValueAsInt() throws ASN_Exception
    {
        // Four two's complement bytes always fit an int; an unsigned 4-byte magnitude of
        // 0x80000000 or more was stored with a leading 00, so it is refused.
        if (dataLen < 1 || dataLen > 4) {
            throw new ASN_Exception("The INTEGER does not fit in an int.");
        }
        return new BigInteger(data, dataOffset, dataLen).intValue();
    }
}
