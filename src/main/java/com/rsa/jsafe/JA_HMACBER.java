/*
 * Builds the DER algorithm ID for HMAC over the given digest from its name, and reports any
 * encoding failure as JSAFE_UnimplementedException.
 */
package com.rsa.jsafe;

public final class JA_HMACBER extends JSAFE_Object {
   public static final byte[] getDERAlgorithmID(JA_AlgaeDigest md) throws JSAFE_UnimplementedException {
      try {
         return JA_AlgID.derEncodeAlgID("HMAC/" + md.getAlgorithm(), 50, 50, (byte[])null, 0, 0);
      } catch (JSAFE_Exception e) {
         throw new JSAFE_UnimplementedException("DER for HMAC unknown");
      }
   }
}
