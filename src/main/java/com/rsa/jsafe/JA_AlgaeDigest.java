/*
 * Digest contract: digestInit, then any number of digestUpdate calls, then digestFinal for the
 * result. getDERAlgorithmID and setAlgorithmBER move between the algorithm and its identifier,
 * derEncode wraps a finished digest, and clone lets a partial state be forked.
 */
package com.rsa.jsafe;

/**
 * A digest algorithm, as JG_Digest and the digest-based random generators drive it.
 */
interface JA_AlgaeDigest
{
    /**
     * The algorithm name, such as "SHA1".
     */
    String getAlgorithm();

    int getDigestSize();

    /**
     * The size of the digest once derEncode has wrapped it.
     */
    int getEncodedDigestSize();

    /**
     * The size of the blocks the compression function takes, in bytes.
     */
    int getBlockSize();

    void digestInit();

    void digestUpdate(byte[] input, int offset, int length) throws JSAFE_InvalidUseException;

    /**
     * Writes the digest to output.
     *
     * @return The number of bytes written.
     */
    int digestFinal(byte[] output, int offset) throws JSAFE_InvalidUseException;

    /**
     * Sets the algorithm from a BER algorithm identifier.
     */
    void setAlgorithmBER(byte[] encodedID, int offset);

    /**
     * Returns the DER algorithm identifier.
     */
    byte[] getDERAlgorithmID();

    /**
     * Writes the digest with its algorithm identifier, in DER, to output.
     *
     * @return The number of bytes written.
     */
    int derEncode(byte[] digest, int digestLen, byte[] output, int offset);

    Object clone() throws CloneNotSupportedException;

    void clearSensitiveData();
}
