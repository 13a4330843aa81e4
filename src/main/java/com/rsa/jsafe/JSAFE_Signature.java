/*
 * Wraps a JDK NONEwithRSA Signature. getInstance creates it, signInit binds the private key and
 * randomness, signUpdate feeds data in any number of pieces, and signFinal pads and signs the
 * gathered bytes. JDK exceptions are rethrown as library exceptions carrying the same message.
 */
package com.rsa.jsafe;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;

/**
 * Signs with the JDK. "NoDigest/RSA/PKCS1Block01Pad" pads the data itself, undigested, to a
 * PKCS #1 block of type 01 and applies the RSA private key.
 */
public class JSAFE_Signature extends JSAFE_Object
{
    private Signature signature;

    private JSAFE_Signature(Signature signature)
    {
        this.signature = signature;
    }

    /**
     * Returns a signature object for the transformation. Only "NoDigest/RSA/PKCS1Block01Pad" on
     * the "Java" device is offered.
     *
     * @exception JSAFE_UnimplementedException If the transformation is not available on the device.
     */
    public static JSAFE_Signature getInstance(String transformation, String device)
        throws JSAFE_UnimplementedException
    {
        if ("NoDigest/RSA/PKCS1Block01Pad".equals(transformation) && "Java".equals(device)) {
            try {
                return new JSAFE_Signature(Signature.getInstance("NONEwithRSA"));
            } catch (NoSuchAlgorithmException e) {
            }
        }
        throw new JSAFE_UnimplementedException(transformation + " is not available on " + device + ".");
    }

    public void signInit(JSAFE_PrivateKey key, SecureRandom random)
        throws JSAFE_InvalidKeyException
    {
        try {
            // The JDK key is read from the wrapper's package field. Calling signInit again
            // restarts with the new key and drops any data fed so far.
            signature.initSign(key.key, random);
        } catch (InvalidKeyException e) {
            throw new JSAFE_InvalidKeyException(e.getMessage());
        }
    }

    /**
     * @exception JSAFE_InvalidUseException If signInit has not been called.
     */
    public void signUpdate(byte[] data, int offset, int length)
        throws JSAFE_InvalidUseException
    {
        try {
            signature.update(data, offset, length);
        } catch (SignatureException e) {
            throw new JSAFE_InvalidUseException(e.getMessage());
        }
    }

    /**
     * Returns the signature, as long as the modulus.
     *
     * @exception JSAFE_InputException If the data do not fit in a block, 11 bytes shorter than
     *		the modulus.
     */
    public byte[] signFinal()
        throws JSAFE_InputException
    {
        try {
            // sign resets the JDK object to its state after initSign, so another signature may
            // follow with the same key. With a 2048-bit key, the result is 256 bytes and at most
            // 245 data bytes fit.
            return signature.sign();
        } catch (SignatureException e) {
            throw new JSAFE_InputException(e.getMessage());
        }
    }

    /**
     * Drops the JDK object, which holds the key.
     */
    public void clearSensitiveData()
    {
        // Afterwards every method throws NullPointerException, and a new object must come from
        // getInstance.
        signature = null;
    }
}
