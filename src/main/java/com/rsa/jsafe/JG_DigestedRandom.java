package com.rsa.jsafe;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/* A random generator whose output is the output of an underlying
 random generator passed through a digest. Seeding is delegated to
 the underlying generator.
 */

public class JG_DigestedRandom extends JSAFE_SecureRandom implements Cloneable, Serializable{
    private JA_AlgaeDigest digester;
    private JA_AlgaeRandom random;
    
    private int digestLen;
    private int bytesAvailable;
    
    private transient ObfuscatorItem obfuscatorItem;
    
    private boolean currentlyObfuscated = false;
    private boolean registeredWithObfuscator = false;
    
    public JG_DigestedRandom(JA_AlgaeRandom random,
    JA_AlgaeDigest digester) {
        this.random = random;
        this.digester = digester;
    }
    
    /** Autoseeds the underlying random generator.
     
     */
    public synchronized void autoseed() {
        // Seeding goes only to the underlying generator. The digest takes no part in it.
        random.autoseed();
    }
    
    /** Seeds the underlying random generator.
     
     @param seed the seed value for the object
     */
    public synchronized void seed(byte[] seed) {
        random.seed(seed);
    }
    
    /** Generates a number of random bytes.  For each block of
     output, (block size - 8) bytes are taken from the underlying
     generator and digested; the digest output is copied to the
     results, truncated on the last block.  If the digest block size
     leaves no room, the underlying generator's output is returned
     directly.
     <p>
     If the digest fails, the digest output buffer is instead filled
     with more bytes from the underlying generator, XORed with the
     bytes that were to be digested.
     @param results holds the output
     @param begin offset within results to place output
     @param howMany maximum number of bytes to output
     */
    public synchronized void generateRandomBytes(byte[] results,
    int begin, int howMany) {
        
        byte[] nonsenseArray;
        byte[] digestOutput;
        
        // This is the number of bytes drawn from the underlying generator per block, which is 8
        // fewer than the digest block size. A 64-byte block gives 56 input bytes.
        int realSize = digester.getBlockSize() - 8;
        int digestLen = digester.getDigestSize();
        
        // If we can't truncate, then just return the plain random input.
        if (realSize <= 0) {
            // When realSize is zero or less, the output is undigested bytes from the underlying
            // generator.
            random.generateRandomBytes(results, begin, howMany);
            return;
        }
        
        digestOutput = new byte[digestLen];
        
        // Each pass yields one digest of output, and the last one is truncated. A howMany of 50
        // with digestLen 20 copies 20, 20 and 10 bytes.
        for (int lcv = 0; lcv < howMany; lcv += digestLen) {
            // Each block gets a fresh input array.
            nonsenseArray = new byte[realSize];
            random.generateRandomBytes(nonsenseArray, 0, realSize);
            
            try {
                digester.digestInit();
                digester.digestUpdate(nonsenseArray, 0, realSize);
                digester.digestFinal(digestOutput, 0);
                // Each pass begins with digestInit, so clearing the digester here does not affect
                // the next block.
                digester.clearSensitiveData();
            } catch (JSAFE_Exception jsafex) {
                // As a fallback, fresh generator bytes are XORed with the input that could not be
                // digested.
                random.generateRandomBytes(digestOutput, 0, digestLen);
                for (int lcv2 = 0; lcv2 < Math.min(digestLen, realSize); lcv2++)
                    digestOutput[lcv2] = (byte) (digestOutput[lcv2] ^ nonsenseArray[lcv2]);
            }
            
            // Only the remaining howMany - lcv bytes fit into the last block.
            if (digestLen > howMany - lcv)
                System.arraycopy(digestOutput, 0, results, begin + lcv, howMany
                - lcv);
            else
                System.arraycopy(digestOutput, 0, results, begin + lcv, digestLen);
            
            JSAFE_Obfuscator.C(digestOutput);
        }
    }
    
    /* On writeObject(), the object is deobfuscated if it is currently
     obfuscated and obfuscated again afterwards. */
    private void writeObject(ObjectOutputStream priv) throws IOException
    {
        boolean zz = deobfuscateIfNeeded();
        priv.defaultWriteObject();
        restoreObfuscation(zz);
    }
    
    /* On readObject(), the obfuscation flags are reset. */
    private void readObject(ObjectInputStream priv) throws IOException {
        try {
            priv.defaultReadObject();
        } catch (Exception e) {
            throw new IOException();
        }
        resetObfuscation();
    }
    
    private boolean deobfuscateIfNeeded() {
        if (!currentlyObfuscated)
            return false;
        obfuscatorItem.deobfuscate();
        return true;
    }
    
    private void restoreObfuscation(boolean zz) {
        if (zz)
            obfuscatorItem.obfuscate();
    }
    
    private void resetObfuscation() {
        /* all our internal variables are in the JA object; they're
         all initialized properly. */
        registeredWithObfuscator = false;
        currentlyObfuscated = false;
        if (obfuscatorItem != null)
            obfuscatorItem.obfuscate();
    }
    
    public String getAlgorithm()
    {
        return new StringBuffer().append(random.getAlgorithm()).append("/").append(digester.getAlgorithm()).toString();
    }
    
    public void clearSensitiveData() {
        super.clearSensitiveData();
        if (digester != null)
            digester.clearSensitiveData();
    }
    
    protected void finalize() {
        clearSensitiveData();
    }
}
