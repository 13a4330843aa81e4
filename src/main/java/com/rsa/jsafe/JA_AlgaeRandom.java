/*
 * Random generator contract: seed or autoseed, then draw bytes.
 */
package com.rsa.jsafe;

/**
 * A random generator algorithm.
 */
interface JA_AlgaeRandom
{
    void autoseed();

    void seed(byte[] seed);

    void generateRandomBytes(byte[] output, int offset, int length);

    String getAlgorithm();
}
