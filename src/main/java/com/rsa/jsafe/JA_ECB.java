/*
 * Implements ECB as a feedback mode that adds nothing around the block cipher. Each init and block
 * call passes straight to the JA_AlgaeBlockCipher given on that call, so blocks are processed
 * independently and no IV is kept, set or encoded.
 */
package com.rsa.jsafe;

import java.io.Serializable;
import java.security.SecureRandom;

final class JA_ECB extends JA_FeedbackMode implements Cloneable, Serializable {
    private int blockSize = 8;

    JA_ECB() {
    }

    /**
     * Accepts only null or an empty array, since JA_FeedbackMode rejects any instantiation
     * parameters.
     */
    JA_ECB(int[] instParams) throws JSAFE_InvalidParameterException {
        this.setInstantiationParameters(instParams);
    }

    public int getBlockSize() {
        return -1;
    }

    public String getFeedbackMode() {
        return "ECB";
    }

    public int getIVSize(int n) {
        return 0;
    }

    public void setAlgorithmBER(byte[] ber, int offset, int length) throws JSAFE_UnimplementedException, JSAFE_InvalidParameterException, JSAFE_IVException {
    }

    byte[] getParamsDER() {
        return null;
    }

    void setBlockSize(int bs) {
        this.blockSize = bs;
    }

    public void setIV(byte[] IV, int offset, int length) {
    }

    public int getIVLength() {
        return 0;
    }

    public byte[] getIV() {
        return null;
    }

    /**
     * Overrides the base default of true because ECB uses no IV; the IV getters return 0 or null
     * to match.
     */
    public boolean IVRequired() {
        return false;
    }

    void encryptInit(JA_AlgaeBlockCipher bc, JSAFE_SecretKey key, SecureRandom rand) throws JSAFE_InvalidKeyException {
        bc.encryptInit(key, rand);
    }

    void decryptInit(JA_AlgaeBlockCipher bc, JSAFE_SecretKey key, SecureRandom rand) throws JSAFE_InvalidKeyException {
        bc.decryptInit(key, rand);
    }

    /**
     * Returns whatever count the cipher's encryptBlock returns, and no state carries from one
     * block to the next.
     */
    int encryptBlock(JA_AlgaeBlockCipher bc, byte[] buf1, int offset1, byte[] buf2, int offset2) {
        return bc.encryptBlock(buf1, offset1, buf2, offset2);
    }

    int decryptBlock(JA_AlgaeBlockCipher bc, byte[] buf1, int offset1, byte[] buf2, int offset2) {
        return bc.decryptBlock(buf1, offset1, buf2, offset2);
    }

    public void clearSensitiveData() {
        super.clearSensitiveData();
    }

    protected void finalize() {
        this.clearSensitiveData();
    }
}
