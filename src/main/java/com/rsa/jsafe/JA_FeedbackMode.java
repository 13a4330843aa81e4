/*
 * Base type for block cipher feedback modes. The cipher is passed in on each init and block call
 * rather than held by the mode, and subclasses supply IV handling, encoding and the per-block
 * transform. The defaults here take no instantiation parameters, need no random source and require
 * an IV.
 */
package com.rsa.jsafe;

import java.io.Serializable;
import java.security.SecureRandom;

public abstract class JA_FeedbackMode extends JSAFE_Object implements Cloneable, Serializable {
   /**
    * Null and a zero-length array are both accepted as no parameters; any element makes the call
    * throw.
    */
   void setInstantiationParameters(int[] instParams) throws JSAFE_InvalidParameterException {
      if (instParams != null && instParams.length != 0) {
         throw new JSAFE_InvalidParameterException("Incorrect Number of Algorithm Parameters: expected none.");
      }
   }

   /**
    * Returns a new empty array on each call, matching the empty parameter set accepted above.
    */
   int[] getInstantiationParameters() {
      return new int[0];
   }

   boolean needRandom() {
      return false;
   }

   abstract String getFeedbackMode();

   public abstract void setAlgorithmBER(byte[] ber, int offset, int length) throws JSAFE_UnimplementedException, JSAFE_InvalidParameterException, JSAFE_IVException;

   abstract byte[] getParamsDER() throws JSAFE_UnimplementedException;

   boolean IVRequired() {
      return true;
   }

   abstract int getIVSize(int n);

   abstract void setIV(byte[] IV, int offset, int length) throws JSAFE_IVException;

   abstract int getIVLength();

   abstract byte[] getIV();

   abstract int getBlockSize();

   abstract void encryptInit(JA_AlgaeBlockCipher bc, JSAFE_SecretKey key, SecureRandom rand) throws JSAFE_InvalidKeyException, JSAFE_IVException;

   abstract void decryptInit(JA_AlgaeBlockCipher bc, JSAFE_SecretKey key, SecureRandom rand) throws JSAFE_InvalidKeyException, JSAFE_IVException;

   abstract int encryptBlock(JA_AlgaeBlockCipher bc, byte[] buf1, int offset1, byte[] buf2, int offset2);

   abstract int decryptBlock(JA_AlgaeBlockCipher bc, byte[] buf1, int offset1, byte[] buf2, int offset2);

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   public void clearSensitiveData() {
      super.clearSensitiveData();
   }
}
