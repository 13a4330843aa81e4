/*
 * Holds Diffie-Hellman parameters as a DHParameterSpec built from unsigned big-endian byte ranges.
 */
package com.rsa.jsafe;

import java.math.BigInteger;
import javax.crypto.spec.DHParameterSpec;

/**
 * Diffie-Hellman system parameters: the prime p, the base g and, if given, the length of the
 * private value in bits.
 */
class JA_DHParameters
{
    private DHParameterSpec parameters;

    /**
     * Sets the parameters from the big-endian contents of their DER INTEGERs.
     *
     * @param x Not used: every caller passes -1.
     * @exception JSAFE_InvalidParameterException If p or g is missing.
     */
    void loadSystemParameters(byte[] p, int pOffset, int pLen, byte[] g, int gOffset, int gLen,
        int x, boolean lPresent, byte[] l, int lOffset, int lLen)
        throws JSAFE_InvalidParameterException
    {
        // An empty p or g range is refused before any number is built.
        if (pLen == 0 || gLen == 0) {
            throw new JSAFE_InvalidParameterException("Invalid DH parameters.");
        }
        // l is read as unsigned, and only when present; intValue keeps its low 32 bits. When
        // absent, 0 is passed, which DHParameterSpec takes as no length given.
        int bits = lPresent ? new BigInteger(1, l, lOffset, lLen).intValue() : 0;
        parameters = new DHParameterSpec(new BigInteger(1, p, pOffset, pLen),
            new BigInteger(1, g, gOffset, gLen), bits);
    }
}
