/*
 * Wraps a JDK RSA KeyPairGenerator. getInstance picks the generator, generateInit sets its size,
 * exponent and randomness, and generate makes a pair and wraps each half, which the getters then
 * hand out. The getters return null until generate has run, and again after clearSensitiveData.
 * clearSensitiveData keeps the generator and its setup, so generate can run again without a new
 * generateInit.
 */
package com.rsa.jsafe;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.RSAKeyGenParameterSpec;

/**
 * Generates an RSA key pair with the JDK and keeps it until clearSensitiveData.
 */
public class JSAFE_KeyPair extends JSAFE_Object
{
    private KeyPairGenerator generator;
    private JSAFE_PublicKey publicKey;
    private JSAFE_PrivateKey privateKey;

    private JSAFE_KeyPair(KeyPairGenerator generator)
    {
        this.generator = generator;
    }

    /**
     * Returns a key pair object for the algorithm. Only "RSA" on the "Java" device is offered.
     *
     * @exception JSAFE_UnimplementedException If the algorithm is not available on the device.
     */
    public static JSAFE_KeyPair getInstance(String transformation, String device)
        throws JSAFE_UnimplementedException
    {
        if ("RSA".equals(transformation) && "Java".equals(device)) {
            try {
                // A JDK without RSA lands in the empty catch and falls through to the same
                // exception as an unsupported name.
                return new JSAFE_KeyPair(KeyPairGenerator.getInstance("RSA"));
            } catch (NoSuchAlgorithmException e) {
            }
        }
        throw new JSAFE_UnimplementedException(transformation + " is not available on " + device + ".");
    }

    /**
     * Sets up the generation.
     *
     * @param params The JDK parameters to use, or null to build them from ip.
     * @param ip The modulus size in bits and the public exponent.
     * @param random The source of the key material.
     * @exception JSAFE_InvalidParameterException If the JDK refuses the parameters.
     */
    public void generateInit(AlgorithmParameterSpec params, int[] ip, SecureRandom random)
        throws JSAFE_InvalidParameterException
    {
        if (params == null) {
            // ip is read only when params is null, and it must then have at least two entries or
            // the indexing fails. For example, {2048, 65537} asks for a 2048-bit modulus with
            // exponent 65537; since the exponent comes from an int, it cannot exceed the int
            // range.
            params = new RSAKeyGenParameterSpec(ip[0], BigInteger.valueOf(ip[1]));
        }
        try {
            generator.initialize(params, random);
        } catch (InvalidAlgorithmParameterException e) {
            throw new JSAFE_InvalidParameterException(e.getMessage());
        }
    }

    public void generate()
    {
        KeyPair pair = generator.generateKeyPair();
        // Each call replaces both keys with those of a new pair, while wrappers handed out earlier
        // still hold the old keys.
        publicKey = new JSAFE_PublicKey(pair.getPublic());
        privateKey = new JSAFE_PrivateKey(pair.getPrivate());
    }

    public JSAFE_PublicKey getPublicKey()
    {
        return publicKey;
    }

    public JSAFE_PrivateKey getPrivateKey()
    {
        return privateKey;
    }

    /**
     * Drops the keys. The JDK key objects cannot be wiped in place.
     */
    public void clearSensitiveData()
    {
        publicKey = null;
        privateKey = null;
    }
}
