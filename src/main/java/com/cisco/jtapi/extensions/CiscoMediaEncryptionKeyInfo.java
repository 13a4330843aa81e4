/*
 * Describes media encryption key material: key and salt bytes, their lengths, and the algorithm.
 */
package com.cisco.jtapi.extensions;

public interface CiscoMediaEncryptionKeyInfo { 
    public int getKeyLength();
    public int getSaltLength();
    public byte[] getKey();
    public byte[] getSalt();
    public int getAlgorithmID();
    public int getIsMKIPresent();
    public int keyDerivationRate();
}
