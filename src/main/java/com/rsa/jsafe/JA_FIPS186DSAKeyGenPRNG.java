package com.rsa.jsafe;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class JA_FIPS186DSAKeyGenPRNG extends JSAFE_Object implements Cloneable, Serializable {
   protected JA_SHA1 digester;
   private byte[] padBuffer = new byte[44];
   private JCMPInt jcmpQ;
   private JCMPInt valueToReduce = null;
   private JCMPInt reducedValue = null;
   private byte[] XKEY = new byte[20];
   private transient ObfuscatorItem obfuscatedKey = null;
   /**
    * Fixed 20-byte modulus that the constructor loads into jcmpQ; every output block is reduced by
    * it.
    */
   private static final byte[] qModulus;
   private static final byte[] reservedBytes;
   private static final byte[] testPattern;
   protected static final byte[] sampleXKEY;

   protected JA_FIPS186DSAKeyGenPRNG() {
   }

   public JA_FIPS186DSAKeyGenPRNG(byte[] seed) throws JSAFE_InvalidParameterException {
      this.jcmpQ = new JCMPInt();
      this.jcmpQ.setValue(qModulus, 0, qModulus.length);
      this.valueToReduce = new JCMPInt();
      this.reducedValue = new JCMPInt();
      this.digester = this.initDigester();
      if (seed != null) {
         if (seed.length != 20) {
            throw new JSAFE_InvalidParameterException("The seed should be precisely 20 bytes long.");
         }

         System.arraycopy(seed, 0, this.XKEY, 0, 20);
         this.obfuscatedKey = JSAFE_Obfuscator.Z(this.XKEY);
      }

   }

   protected JA_SHA1 initDigester() {
      return new JA_SHA1();
   }

   public String getAlgorithm() {
      return "JA_FIPS186DSAKeyGenPRNG";
   }

   /**
    * Fills length bytes at offset in 20-byte steps: for length 45, the blocks give 20, 20 and 5
    * bytes at offsets 0, 20 and 40. The digester is reset once all blocks are done.
    */
   public void generateRandomBytes(byte[] output, int offset, int length) {
      this.revealKey();

      while (length > 0) {
         length -= this.generateBlock(length, this.XKEY, output, offset);
         offset += 20;
      }

      this.digester.digestInit();
      this.hideKey();
   }

   protected int generateBlock(int outputSize, byte[] XKEY, byte[] output, int offset) {
      // useSize caps the copy at the bytes still needed, but XKEY is still advanced with the full
      // 20-byte result.
      int useSize = outputSize < 20 ? outputSize : 20;
      byte[] shaResult = this.modQGHash(XKEY);
      System.arraycopy(shaResult, 0, output, offset, useSize);
      // Adds shaResult plus 1 to XKEY as big-endian 160-bit numbers, working byte by byte from the
      // last. With both bytes 0xFF and t=1, t becomes 511, the byte stores 0xFF and the carry of 1
      // moves left. The carry out of byte 0 is dropped, so the sum wraps modulo 2^160.
      int t = 1;

      for(int j = 19; j >= 0; --j) {
         t += (shaResult[j] & 255) + (XKEY[j] & 255);
         XKEY[j] = (byte)t;
         t >>>= 8;
      }

      System.arraycopy(this.padBuffer, 0, shaResult, 0, 20);
      return useSize;
   }

   /**
    * Feeds data plus padBuffer bytes so the digester sees 64 bytes in all. With 20-byte data,
    * padLen is 44, the whole padBuffer, so data must be 20 to 64 bytes long. The 20 bytes from
    * getState are read as an integer and reduced modulo jcmpQ.
    */
   protected byte[] modQGHash(byte[] data) {
      byte[] digest = new byte[20];

      try {
         this.digester.digestInit();
         this.digester.digestUpdate(data, 0, data.length);
         int padLen = 64 - data.length;
         this.digester.digestUpdate(this.padBuffer, 0, padLen);
         this.digester.getState(digest, 0);
         JCMPInt value = new JCMPInt();
         value.setValue(digest, 0, 20);
         JCMPInt reduced = new JCMPInt();
         value.modReduce(this.jcmpQ, reduced);
         System.arraycopy(this.padBuffer, 0, digest, 0, digest.length);
         digest = reduced.toFixedLenOctetString(20);
      } catch (JSAFE_Exception e) {
         digest = new byte[20];
      } finally {
         if (this.valueToReduce != null) {
            this.valueToReduce.clearSensitiveData();
         }

         if (this.reducedValue != null) {
            this.reducedValue.clearSensitiveData();
         }

      }

      return digest;
   }

   private void writeObject(ObjectOutputStream out) throws IOException {
      this.deobfuscateKey();
      out.defaultWriteObject();
      this.obfuscateKey();
   }

   private void readObject(ObjectInputStream in) throws IOException {
      try {
         in.defaultReadObject();
      } catch (Exception e) {
         throw new IOException(e.getMessage());
      }

      this.initObfuscatedKey();
   }

   private void deobfuscateKey() {
      if (this.obfuscatedKey != null) {
         this.obfuscatedKey.deobfuscate();
      }

   }

   private void obfuscateKey() {
      if (this.obfuscatedKey != null) {
         this.obfuscatedKey.obfuscate();
      }

   }

   private void initObfuscatedKey() {
      if (this.XKEY == null) {
         return;
      }

      this.obfuscatedKey = JSAFE_Obfuscator.Z(this.XKEY);
      this.obfuscatedKey.obfuscate();
   }

   private void hideKey() {
      this.obfuscatedKey.obfuscate();
   }

   private void revealKey() {
      this.obfuscatedKey.deobfuscate();
   }

   /**
    * Checks digester for null because the protected no-arg constructor, which newEmptyObject uses,
    * leaves it unset.
    */
   public void clearSensitiveData() {
      if (this.digester != null) {
         this.digester.clearSensitiveData();
      }

      JSAFE_Obfuscator.C(this.XKEY);
      JSAFE_Obfuscator.C(this.XKEY, this.obfuscatedKey);
      JSAFE_Obfuscator.C(this.XKEY, this.obfuscatedKey);
   }

   protected JA_FIPS186DSAKeyGenPRNG newEmptyObject() {
      return new JA_FIPS186DSAKeyGenPRNG();
   }

   public Object clone() throws CloneNotSupportedException {
      JA_FIPS186DSAKeyGenPRNG other = this.newEmptyObject();
      if (this.digester != null) {
         other.digester = (JA_SHA1)this.digester.clone();
      }

      // jcmpQ is shared rather than copied; it is only read, as the modulus.
      other.jcmpQ = this.jcmpQ;
      if (this.valueToReduce != null) {
         other.valueToReduce = (JCMPInt)this.valueToReduce.clone();
      }

      if (this.reducedValue != null) {
         other.reducedValue = (JCMPInt)this.reducedValue.clone();
      }

      if (this.obfuscatedKey != null) {
         other.XKEY = (byte[])JSAFE_Obfuscator.I(this.XKEY, this.obfuscatedKey);
         other.obfuscatedKey = JSAFE_Obfuscator.I(this.XKEY);
      }

      return other;
   }

   static {
      qModulus = new byte[]{-78, 13, -80, -79, 1, -33, 12, 102, 36, -4, 19, -110, -70, 85, -9, 125, 87, 116, -127, -27};
      reservedBytes = new byte[]{-48, 25, -117, 0, -8, 25, -117, 0, -28, 25, -117, 0, 0, 0, 0, 0, -16, 88, 77, 0};
      testPattern = new byte[]{18, 52, 86, 120, -112, 18, 52, 86, 120, -112, 18, 52, 86, 120, -112, 18, 52, 86, 120, -112};
      sampleXKEY = new byte[]{-67, 2, -101, -66, 127, 81, -106, 11, -49, -98, -37, 43, 97, -16, 111, 15, -21, 90, 56, -74};
   }
}
