/*
 * Supplies a digest and its added constant to JG_ChainDigestRandom.
 */
package com.rsa.jsafe;

/**
 * What JG_ChainDigestRandom takes from its algorithm: the digest and the constant it adds to the
 * state after each block, at least as long as the digest.
 */
interface JA_AlgaeChainDigestRandom
{
    JA_AlgaeDigest getDigestObject();

    byte[] getOddConstant();
}
