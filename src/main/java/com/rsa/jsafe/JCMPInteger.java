/*
 * Mutable wrapper over an immutable BigInteger: every operation computes a new BigInteger and
 * assigns it to this object or to result. The new value is computed before it is assigned, so
 * result may be the same object as an operand. Subtractions pass through nonNegative and moduli
 * through positive, which turn bad cases into JSAFE_InputException.
 */
package com.rsa.jsafe;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * A mutable non-negative integer, for JA_Prime. Results go into the object passed last, which
 * is never an operand; an operand may be the object itself. The bit length of zero is 1.
 */
public abstract class JCMPInteger implements Serializable
{
    BigInteger value = BigInteger.ZERO;

    public int getBitLength() throws JSAFE_InputException
    {
        // BigInteger gives zero a bit length of 0, so zero reports 1; 255 gives 8.
        return Math.max(1, value.bitLength());
    }

    /**
     * Returns bit index, 0 or 1; 0 beyond the bit length.
     */
    public int getBit(int index) throws JSAFE_InputException
    {
        return value.testBit(index) ? 1 : 0;
    }

    public void setBit(int index, int bit) throws JSAFE_InputException
    {
        // Any bit other than 0 sets the bit.
        value = (bit == 0) ? value.clearBit(index) : value.setBit(index);
    }

    public void setValue(JCMPInteger a) throws JSAFE_InputException
    {
        value = a.value;
    }

    public void setValue(int a) throws JSAFE_InputException
    {
        value = BigInteger.valueOf(a);
    }

    /**
     * Sets the value from an unsigned big-endian number.
     */
    public void setValue(byte[] data, int offset, int length)
    {
        // The bytes are read as a magnitude, so 0xFF is 255; an empty range gives zero.
        value = new BigInteger(1, data, offset, length);
    }

    /**
     * Returns the value as an unsigned big-endian number, at least one byte long.
     */
    public byte[] toOctetString() throws JSAFE_InputException
    {
        byte[] octets = value.toByteArray();
        // toByteArray adds a 00 sign byte when the top bit is set, and in minimal form at most
        // one: 128 gives 00 80, stripped to 80. A lone 00 is zero and is returned as it is.
        if (octets.length == 1 || octets[0] != 0) {
            return octets;
        }
        byte[] magnitude = new byte[octets.length - 1];
        System.arraycopy(octets, 1, magnitude, 0, magnitude.length);
        return magnitude;
    }

    /**
     * Returns a number below, equal to or above 0 as this value is below, equal to or above a.
     */
    public int compareTo(JCMPInteger a) throws JSAFE_InputException
    {
        return value.compareTo(a.value);
    }

    public void add(JCMPInteger a, JCMPInteger result) throws JSAFE_InputException
    {
        result.value = value.add(a.value);
    }

    /**
     * @exception JSAFE_InputException If a is larger than this value.
     */
    public void subtract(JCMPInteger a, JCMPInteger result) throws JSAFE_InputException
    {
        // The difference is checked before it is assigned, so on failure result keeps its old
        // value.
        result.value = nonNegative(value.subtract(a.value));
    }

    public void multiply(JCMPInteger a, JCMPInteger result) throws JSAFE_InputException
    {
        result.value = value.multiply(a.value);
    }

    public void addInPlace(JCMPInteger a) throws JSAFE_InputException
    {
        value = value.add(a.value);
    }

    public void addInPlace(int a) throws JSAFE_InputException
    {
        value = value.add(BigInteger.valueOf(a));
    }

    public void subtractInPlace(JCMPInteger a) throws JSAFE_InputException
    {
        value = nonNegative(value.subtract(a.value));
    }

    public void subtractInPlace(int a) throws JSAFE_InputException
    {
        // Subtracting 5 from 3 throws and leaves 3.
        value = nonNegative(value.subtract(BigInteger.valueOf(a)));
    }

    public void modReduce(JCMPInteger modulus, JCMPInteger result) throws JSAFE_InputException
    {
        // mod returns a value from 0 to modulus - 1: 13 mod 5 is 3.
        result.value = value.mod(positive(modulus));
    }

    /**
     * @exception JSAFE_InputException If this value has no inverse modulo the modulus.
     */
    public void modInvert(JCMPInteger modulus, JCMPInteger result) throws JSAFE_InputException
    {
        try {
            // modInverse throws ArithmeticException when the value and the modulus share a factor;
            // the modulus has already been checked to be positive.
            result.value = value.modInverse(positive(modulus));
        } catch (ArithmeticException e) {
            throw new JSAFE_InputException("No inverse modulo the modulus.");
        }
    }

    public void modMultiply(JCMPInteger a, JCMPInteger modulus, JCMPInteger result)
        throws JSAFE_InputException
    {
        // 7 times 5 mod 6 is 35 mod 6, which is 5.
        result.value = value.multiply(a.value).mod(positive(modulus));
    }

    public void modExp(JCMPInteger exponent, JCMPInteger modulus, JCMPInteger result)
        throws JSAFE_InputException
    {
        result.value = value.modPow(exponent.value, positive(modulus));
    }

    public void shiftRightByBits(int bits) throws JSAFE_InputException
    {
        // Divides by 2 to the power bits and drops the remainder: 13 shifted by 2 gives 3.
        value = value.shiftRight(bits);
    }

    /**
     * Sets the value to zero. The old value, held in an immutable BigInteger, cannot be
     * overwritten.
     */
    public void clearSensitiveData()
    {
        value = BigInteger.ZERO;
    }

    private static BigInteger nonNegative(BigInteger result) throws JSAFE_InputException
    {
        // Shared by every subtraction, so none can store a negative value.
        if (result.signum() < 0) {
            throw new JSAFE_InputException("The result would be negative.");
        }
        return result;
    }

    private static BigInteger positive(JCMPInteger modulus) throws JSAFE_InputException
    {
        // Refuses negative moduli as well as zero, before BigInteger could throw
        // ArithmeticException.
        if (modulus.value.signum() <= 0) {
            throw new JSAFE_InputException("The modulus is zero.");
        }
        return modulus.value;
    }
}
