/*
 * Carries the parameters of one media encryption key: algorithm ID, key and salt byte arrays with
 * their lengths, an int MKI-present value and a key derivation rate. The constructor stores all
 * seven as given, and the getters only return them.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoMediaEncryptionKeyInfo;

class MediaEncryptionKeyInfo
    implements CiscoMediaEncryptionKeyInfo {

    MediaEncryptionKeyInfo(int algorithmID,
                           int keyLength,
                           int saltLength,
                           byte[] key,
                           byte[] salt,
                           int isMKIPresent,
                           int keyDerivationRate
        ) {
        this.algorithmID = algorithmID;
        this.keyLength = keyLength;
        this.saltLength = saltLength;
        this.key = key;
        this.salt = salt;
        this.isMKIPresent = isMKIPresent;
        this.keyDerivationRate = keyDerivationRate;
    }
    
    public final int getKeyLength() {
        return keyLength;
    }
    
    public final int getSaltLength() {
        return saltLength;
    }
    
    /**
     * Returns the array reference stored by the constructor, with no copy made here, so every
     * caller shares it; getSalt behaves the same way.
     */
    public final byte[] getKey() { 
        return key;
    }
    
    public final byte[] getSalt() {
        return salt;
    }
    
    public final int getAlgorithmID() {
        return algorithmID;
    }
    
    public final int getIsMKIPresent() {
        return isMKIPresent;
    }
    
    public final int keyDerivationRate() {
        return keyDerivationRate;
    }
    
    int algorithmID,
        keyLength,
        saltLength,
        isMKIPresent,
        keyDerivationRate;
    
    byte[] key,
           salt;


}
