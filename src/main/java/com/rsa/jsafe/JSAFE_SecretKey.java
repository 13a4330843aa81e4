/*
 * Holds a copy of raw symmetric key bytes whose length must fall in the bit range given at
 * construction. setSecretKeyData fills it, the getters hand out fresh copies, and
 * clearSensitiveData zeroes and drops it, after which the getters report that no data are set.
 */
package com.rsa.jsafe;

import java.io.Serializable;

/**
 * The key of a symmetric algorithm: raw key bytes, in the format "Clear".
 */
public class JSAFE_SecretKey extends JSAFE_Object implements JSAFE_Key, Cloneable, Serializable
{
    private String algName;
    private int minKeyBits;
    private int maxKeyBits;
    private byte[] keyData;

    /**
     * @param algName The algorithm name.
     * @param minKeyBits The minimum key length in bits.
     * @param maxKeyBits The maximum key length in bits.
     */
    protected JSAFE_SecretKey(String algName, int minKeyBits, int maxKeyBits)
    {
        this.algName = algName;
        this.minKeyBits = minKeyBits;
        this.maxKeyBits = maxKeyBits;
    }

    /**
     * Sets the raw key bytes, which are copied.
     *
     * @exception JSAFE_InvalidKeyException If the length is outside the algorithm's range.
     */
    public void setSecretKeyData(byte[] data, int offset, int length)
        throws JSAFE_InvalidKeyException
    {
        // Lengths are in bytes and the bounds in bits: with bounds 40 and 128, 16 bytes give 128
        // and pass, while 17 bytes give 136 and fail.
        if (length * 8 < minKeyBits || length * 8 > maxKeyBits) {
            throw new JSAFE_InvalidKeyException("Invalid " + algName + " key length.");
        }
        keyData = new byte[length];
        System.arraycopy(data, offset, keyData, 0, length);
    }

    public String[] getSupportedGetFormats()
    {
        return new String[] { "Clear" };
    }

    /**
     * Returns a new copy of the raw key bytes, which the caller may wipe.
     *
     * @exception JSAFE_UnimplementedException If the format is not "Clear".
     * @exception JSAFE_InvalidUseException If no key data have been set.
     */
    public byte[] getSecretKeyData(String format)
        throws JSAFE_UnimplementedException, JSAFE_InvalidUseException
    {
        // The format is checked before the data, so an unknown format is reported even when no key
        // is set.
        if (!"Clear".equals(format)) {
            throw new JSAFE_UnimplementedException("Key format " + format + " is not supported.");
        }
        if (keyData == null) {
            throw new JSAFE_InvalidUseException("No " + algName + " key data set.");
        }
        return (byte[])keyData.clone();
    }

    public byte[][] getKeyData(String format)
        throws JSAFE_UnimplementedException, JSAFE_InvalidUseException
    {
        return new byte[][] { getSecretKeyData(format) };
    }

    public void clearSensitiveData()
    {
        if (keyData != null) {
            // Zeroing the held array before the reference is dropped keeps the key bytes from
            // staying in it.
            JSAFE_Obfuscator.C(keyData);
        }
        keyData = null;
    }
}
