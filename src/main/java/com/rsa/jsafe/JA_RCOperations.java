package com.rsa.jsafe;

import java.io.Serializable;

abstract class JA_RCOperations extends JSAFE_Object implements Cloneable,
        Serializable {

    abstract void RCInit(byte[] rcKey, int keyLen, int rounds)
        throws JSAFE_InvalidKeyException;

    abstract void RCEncrypt(byte[] Input, int inStart, byte[] Output,
                            int outStart);

    abstract void RCDecrypt(byte[] Input, int inStart, byte[] Output,
                            int outStart);

    abstract void obfuscate();

    abstract void deobfuscate();

    /**
     * Clears sensitive data when collected, in case clearSensitiveData was never called.
     */
    protected void finalize() {
        clearSensitiveData();
    }

}
