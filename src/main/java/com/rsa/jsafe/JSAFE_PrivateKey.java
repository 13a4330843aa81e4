/*
 * Holds a JDK private key for JSAFE_Signature to sign with, and gives out its encoding in one
 * named format.
 */
package com.rsa.jsafe;

import java.security.PrivateKey;

/**
 * An RSA private key, held as a JDK key.
 */
public class JSAFE_PrivateKey extends JSAFE_Object
{
    /**
     * Package-private so that JSAFE_Signature.signInit can pass the JDK key straight to the JDK.
     */
    final PrivateKey key;

    JSAFE_PrivateKey(PrivateKey key)
    {
        this.key = key;
    }

    /**
     * Returns the key in the given format. "RSAPrivateKeyBER" gives the DER PKCS #8
     * PrivateKeyInfo as the only element.
     *
     * @exception JSAFE_UnimplementedException If the format is not supported.
     */
    public byte[][] getKeyData(String format) throws JSAFE_UnimplementedException
    {
        if (!"RSAPrivateKeyBER".equals(format)) {
            throw new JSAFE_UnimplementedException("Key format " + format + " is not supported.");
        }
        return new byte[][] { key.getEncoded() };
    }
}
