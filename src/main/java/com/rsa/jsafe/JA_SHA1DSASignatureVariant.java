/*
 * Changes only the starting chaining value: digestInit in JA_SHA1 copies it from this
 * getInitialState.
 */
package com.rsa.jsafe;

/**
 * SHA-1 started from the chaining value that FIPS 186-2 appendix 3.2 uses to compute k: the
 * SHA-1 initial words rotated by one.
 */
public class JA_SHA1DSASignatureVariant extends JA_SHA1
{
    private static final int[] INITIAL_STATE =
        { 0xEFCDAB89, 0x98BADCFE, 0x10325476, 0xC3D2E1F0, 0x67452301 };

    int[] getInitialState()
    {
        return INITIAL_STATE;
    }
}
