/*
 * Contract between a block cipher and the feedback modes: one init call picks the direction and
 * key, then each encryptBlock or decryptBlock call handles one whole block.
 */
package com.rsa.jsafe;

import java.security.SecureRandom;

/**
 * A block cipher algorithm, as the feedback modes drive it.
 */
interface JA_AlgaeBlockCipher
{
    void encryptInit(JSAFE_SecretKey key, SecureRandom random) throws JSAFE_InvalidKeyException;

    void decryptInit(JSAFE_SecretKey key, SecureRandom random) throws JSAFE_InvalidKeyException;

    /**
     * Encrypts one block from input to output.
     *
     * @return The number of bytes processed.
     */
    int encryptBlock(byte[] input, int inputOffset, byte[] output, int outputOffset);

    int decryptBlock(byte[] input, int inputOffset, byte[] output, int outputOffset);
}
