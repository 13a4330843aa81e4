/*
 * Offers a SecureRandom under a library name; the name decides only whether an object is made,
 * never which JDK algorithm backs it.
 */
package com.rsa.jsafe;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * A random generator. An object from getInstance draws on the JDK generator that the
 * SecureRandom constructor selects, which seeds itself; seed adds to that state. Subclasses
 * bring their own algorithm.
 */
public class JSAFE_SecureRandom extends SecureRandom
{
    /**
     * Calls the no-argument SecureRandom constructor, which picks the JDK's default algorithm;
     * getInstance uses it, and subclasses reach it too.
     */
    protected JSAFE_SecureRandom()
    {
    }

    /**
     * Returns a generator for the algorithm. Only "SHA1Random" on the "Java" device is offered.
     *
     * @exception NoSuchAlgorithmException If the algorithm is not available on the device.
     */
    public static SecureRandom getInstance(String transformation, String device)
        throws NoSuchAlgorithmException
    {
        // Both names must match exactly, and unlike the other getInstance methods this one throws
        // the JDK's NoSuchAlgorithmException.
        if (!"SHA1Random".equals(transformation) || !"Java".equals(device)) {
            throw new NoSuchAlgorithmException(transformation + " is not available on " + device + ".");
        }
        return new JSAFE_SecureRandom();
    }

    /**
     * Mixes the seed into the generator's state.
     */
    public void seed(byte[] seed)
    {
        // The seed bytes go to SecureRandom.setSeed unchanged, and the long-valued setSeed
        // inherited from SecureRandom remains callable too.
        setSeed(seed);
    }

    /**
     * The JDK generator keeps its state to itself, so there is nothing here to wipe.
     */
    public void clearSensitiveData()
    {
    }

    /**
     * Copies the values of this level from src into a copy. This level holds none: every copy
     * has its own JDK generator.
     */
    void setJSAFELevelValues(JSAFE_SecureRandom src)
    {
    }
}
