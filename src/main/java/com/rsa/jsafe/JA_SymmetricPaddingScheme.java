package com.rsa.jsafe;

/**
 * A padding scheme for symmetric ciphers.
 */
interface JA_SymmetricPaddingScheme
{
    /**
     * The scheme's name, the last part of a transformation such as "DES/ECB/name".
     */
    String getPaddingScheme();
}
