/*
 * Offers one transformation, RSA decryption with PKCS #1 type 01 padding removed, on top of a JDK
 * RSA cipher that has no padding. Call getInstance, then decryptInit with the private key, then
 * decryptUpdate with the encrypted block, then decryptFinal, which decrypts the block, checks the
 * padding and strips it.
 */
package com.rsa.jsafe;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import javax.crypto.Cipher;

/**
 * Decrypts with the JDK. "RSA/PKCS1Block01Pad" applies the RSA private key and removes the
 * PKCS #1 padding of type 01: 00 01, at least eight FF bytes, 00, then the data.
 */
public class JSAFE_AsymmetricCipher extends JSAFE_Object
{
    private Cipher cipher;

    private JSAFE_AsymmetricCipher(Cipher cipher)
    {
        this.cipher = cipher;
    }

    /**
     * Returns a cipher object for the transformation. Only "RSA/PKCS1Block01Pad" on the "Java"
     * device is offered.
     *
     * @exception JSAFE_UnimplementedException If the transformation is not available on the device.
     */
    public static JSAFE_AsymmetricCipher getInstance(String transformation, String device)
        throws JSAFE_UnimplementedException
    {
        if ("RSA/PKCS1Block01Pad".equals(transformation) && "Java".equals(device)) {
            try {
                // The JDK's PKCS #1 padding refuses type 01 on decryption, so it is removed here.
                return new JSAFE_AsymmetricCipher(Cipher.getInstance("RSA/ECB/NoPadding"));
            } catch (GeneralSecurityException e) {
            }
        }
        // A JDK that lacks RSA/ECB/NoPadding also ends here, since the caught exception falls
        // through.
        throw new JSAFE_UnimplementedException(transformation + " is not available on " + device + ".");
    }

    public void decryptInit(JSAFE_PrivateKey key)
        throws JSAFE_InvalidKeyException
    {
        try {
            cipher.init(Cipher.DECRYPT_MODE, key.key);
        } catch (InvalidKeyException e) {
            throw new JSAFE_InvalidKeyException(e.getMessage());
        }
    }

    /**
     * Takes in encrypted data. The block is decrypted as a whole in decryptFinal, so nothing is
     * written here.
     *
     * @return The number of bytes written to output: 0.
     */
    public int decryptUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
    {
        // The JDK cipher keeps the input; its return value is ignored, and all output comes from
        // decryptFinal.
        cipher.update(input, inputOffset, inputLen);
        return 0;
    }

    /**
     * Decrypts the block, removes the padding and writes the data to output.
     *
     * @return The number of bytes written to output.
     * @exception JSAFE_InputException If the block does not decrypt or is not padded as type 01.
     */
    public int decryptFinal(byte[] output, int outputOffset)
        throws JSAFE_InputException
    {
        byte[] block;
        try {
            // doFinal with no further input decrypts everything given to decryptUpdate as one
            // block.
            block = cipher.doFinal();
        } catch (GeneralSecurityException e) {
            throw new JSAFE_InputException(e.getMessage());
        }
        int index = 2;
        // Counts the run of FF bytes from byte 2; index stops at the first other byte.
        while (index < block.length && block[index] == (byte)0xFF) {
            index++;
        }
        // index must reach 10, meaning eight FF bytes at positions 2 to 9, and a 00 must follow;
        // testing index == block.length first keeps block[index] in range. With 00 01, eight FF
        // and 00, the data starts at 11; with seven FF, index is 9 and the block is refused.
        if (block[0] != 0 || block[1] != 1 || index < 10 || index == block.length || block[index] != 0) {
            throw new JSAFE_InputException("Invalid PKCS #1 block type 01.");
        }
        index++;
        // output needs room for the remaining block.length - index bytes.
        System.arraycopy(block, index, output, outputOffset, block.length - index);
        return block.length - index;
    }

    /**
     * Drops the JDK object, which holds the key.
     */
    public void clearSensitiveData()
    {
        // After this the object has no cipher, so it cannot be used again.
        cipher = null;
    }
}
