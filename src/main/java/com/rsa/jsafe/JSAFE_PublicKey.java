/*
 * Holds the public half that JSAFE_KeyPair.generate wraps, and gives out its encoding under one
 * format name as a one-element array.
 */
package com.rsa.jsafe;

import java.security.PublicKey;

/**
 * An RSA public key, held as a JDK key.
 */
public class JSAFE_PublicKey extends JSAFE_Object
{
    private final PublicKey key;

    JSAFE_PublicKey(PublicKey key)
    {
        this.key = key;
    }

    /**
     * Returns the key in the given format. "RSAPublicKeyBER" gives the DER X.509
     * SubjectPublicKeyInfo as the only element.
     *
     * @exception JSAFE_UnimplementedException If the format is not supported.
     */
    public byte[][] getKeyData(String format) throws JSAFE_UnimplementedException
    {
        if (!"RSAPublicKeyBER".equals(format)) {
            throw new JSAFE_UnimplementedException("Key format " + format + " is not supported.");
        }
        // The format name is compared exactly, case included, and getEncoded is asked afresh on
        // every call.
        return new byte[][] { key.getEncoded() };
    }
}
