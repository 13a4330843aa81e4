/*
 * Same generator as the key-generation PRNG, but with a JA_SHA1DSASignatureVariant digester and
 * its own algorithm name; clone builds this subclass through newEmptyObject.
 */
package com.rsa.jsafe;

import java.io.Serializable;

public class JA_FIPS186DSASigGenPRNG extends JA_FIPS186DSAKeyGenPRNG implements Cloneable, Serializable {
   protected static final byte[] sampleXKEYforK = new byte[]{104, 122, 102, -39, 6, 72, -7, -109, -122, 126, 18, 31, 77, -33, -99, -37, 1, 32, 85, -124};
   private static final byte[] sampleSeedBlock = new byte[]{18, 52, 86, 120, -112, 18, 52, 86, 120, -112, 18, 52, 86, 120, -112, 18, 52, 86, 120, -112};
   private static final byte[] sampleSeedMask = new byte[]{-115, 10, 8, 126, 107, 33, -55, -116, 127, -109, 88, 79, 81, -54, -46, -124, -52, -32, -128, -128};
   private static final byte[] sampleSeedConst = new byte[]{-120, 64, -2, -68, -4, 61, -97, 50, 102, -97, -94, 87, -108, -56, 105, 88, 66, -16, 17, 32};

   public JA_FIPS186DSASigGenPRNG(byte[] seed) throws JSAFE_InvalidParameterException {
      super(seed);
   }

   protected JA_FIPS186DSASigGenPRNG() {
   }

   public String getAlgorithm() {
      return "JA_FIPS186DSASigGenPRNG";
   }

   /**
    * Runs from the superclass constructor during super(seed), before this class's instance fields
    * are set, so it must not rely on them.
    */
   public JA_SHA1 initDigester() {
      return new JA_SHA1DSASignatureVariant();
   }

   protected JA_FIPS186DSAKeyGenPRNG newEmptyObject() {
      return new JA_FIPS186DSASigGenPRNG();
   }
}
