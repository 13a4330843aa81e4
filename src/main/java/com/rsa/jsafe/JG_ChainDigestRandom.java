package com.rsa.jsafe;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.SecureRandom;

public class JG_ChainDigestRandom extends JSAFE_SecureRandom implements Cloneable, Serializable
{
    private JA_AlgaeDigest algaeDigest;
    private int seedReverseCount;
    private boolean seedToFinalize;
    private int bytesAvailable;
    private int digestSize;
    private byte state[];
    private byte oddConstant[];
    private transient ObfuscatorItem obfuscatorItem;
    private boolean obfuscateFlag;
    
    protected JG_ChainDigestRandom()
    {}
    
    JG_ChainDigestRandom(JA_AlgaeChainDigestRandom random)
    {
        this(random, true);
    }
    
    JG_ChainDigestRandom(JA_AlgaeChainDigestRandom random, boolean obfuscationOn)
    {
        // The seed count starts at 2. From the second seed onward, the previous state is mixed
        // into each seed and advanceState adds oddConstant instead of counting up.
        seedReverseCount = 2;
        algaeDigest = random.getDigestObject();
        digestSize = algaeDigest.getDigestSize();
        oddConstant = random.getOddConstant();
        // The first half is the chaining value. The second half is the current output block.
        state = new byte[2 * digestSize];
        obfuscateFlag = obfuscationOn;
    }
    
    public String getAlgorithm()
    {
        return new StringBuffer().append(algaeDigest.getAlgorithm()).append("Random").toString();
    }
    
    /**
     Seeds this object with 20 bytes obtained from <tt>SecureRandom.getSeed</tt>.
     The seed bytes are then scrubbed and mixed into a temporary SecureRandom.
     */
    public synchronized void autoseed() {
        SecureRandom jdkrandom = 
            new SecureRandom(new byte[4]);
        byte[] seed = SecureRandom.getSeed(20);
        seed(seed);
        JSAFE_Obfuscator.C(seed);
        jdkrandom.setSeed(seed);
    }
    
    /**
     Seeds this chain digest random object.
     
     The digest is restarted unless a seed is already pending finalization.
     Once the object has been seeded more than once, the previous state is
     fed into the digest before the new seed.
     <P>In the case that an exception occurs, this object is autoseeded.
     
     <P>The method is <tt>synchronized</tt> to allow a SecureRandom object 
     to be used by multiple threads without problems.
     
     @param seed the seed value.
     */
    public synchronized void seed(byte[] seed) {
        // The count never goes below zero. It goes from 2 to 1 on the first seed and to 0 on the
        // second.
        if (seedReverseCount > 0)
            seedReverseCount--;
        try {
            /*
             If seedToFinalize is true, don't reinitialize the digest or update it with the previous state.
             */
            if (!seedToFinalize)
            {
                /*
                 If seedReverseCount is 0, then update the digest with the previous state before resetting.
                 */
                algaeDigest.digestInit();   
                if (seedReverseCount == 0) {
                    deobfuscateState();           
                    algaeDigest.digestUpdate(state, 0, digestSize);
                    obfuscateState(); 
                }
            }      
            /* update the state with the seed */
            algaeDigest.digestUpdate(seed, 0, seed.length);       
        }
        catch (JSAFE_Exception jsafex) {
            // Any digest failure replaces this seed with an autoseed.
            autoseed();
        }
        // This is set even after a failure, so the next generate call finalizes the pending digest
        // into the state.
        seedToFinalize = true;
    }
    
    /**
     Generates "length" bytes of random data into "output," starting at "offset."
     Performs the necessary finalization if this object was just seeded. Whenever
     the available bytes run out, the state is digested again and advanced.
     
     <P>If the digest fails, it generates random bytes using a local
     SecureRandom seeded with 20 bytes from <tt>SecureRandom.getSeed</tt>.
    
     <P>The method is <tt>synchronized</tt> to allow a SecureRandom object 
     to be used by multiple threads without problems.
     
     @param output the random bytes are placed in this byte array
     @param offset the index in the "output" byte array to begin
     placing random bytes
     @param length the number of random bytes to generate
     */
    public synchronized void generateRandomBytes(byte[] output, int offset, int length) {
        int index = offset;
        int numbytes = length;   
        deobfuscateState();
        
        try {
            /*
             * If seed was just done, finalize the digest into the state.
             */
            if (seedToFinalize)
            {
                // The seed digest lands only in the first half. Zeroing bytesAvailable forces a
                // fresh block, so the seed digest itself is never handed out.
                algaeDigest.digestFinal(state, 0);
                bytesAvailable = 0;
                seedToFinalize = false;
            }
            
            /*
             * While there are more bytes to generate than are already in the state, copy all the remaining bytes 
             * from the state to the output and reset the state.
             */
            while (numbytes > bytesAvailable) {
                if (bytesAvailable > 0) {
                    // The unused bytes are the last bytesAvailable bytes of the state. With
                    // digestSize 20 and bytesAvailable 5, bytes 35 to 39 are copied.
                    System.arraycopy(state, (2*digestSize)-bytesAvailable, output, index, bytesAvailable);
                    numbytes -= bytesAvailable;
                    index += bytesAvailable;
                    bytesAvailable = 0;
                }
                
                /*
                 * Digest the previous state, finalize it into the second half, and advance the state.
                 */
                algaeDigest.digestInit();
                // The first half is digested into the second half, and then the first half is
                // changed so the next block differs.
                algaeDigest.digestUpdate(state, 0, digestSize);
                algaeDigest.digestFinal(state, digestSize);
                advanceState();
                bytesAvailable = digestSize;
            }
            
            /*
             * Copy the remaining bytes to be generated from the available bytes in state to the output, 
             * and decrement the count of available bytes.
             */
            System.arraycopy(state, (2*digestSize)-bytesAvailable, output, index, numbytes);
            // The loop exits only when numbytes is at most bytesAvailable, so this never goes
            // negative.
            bytesAvailable -= numbytes;
        }
        catch (JSAFE_Exception jsafex) {
            /* 
             if it comes to this, we, unfortunately, return bytes from a much weaker source, 
             in the hope of preventing outright disaster
             */
            
            SecureRandom jdkrandom = new 
            SecureRandom(new byte[4]);
            // The 20-byte seed array is reused as the output buffer, so output comes in chunks of
            // 20. A length of 45 takes 20, 20 and 5.
            byte [] seed = SecureRandom.getSeed(20);
            jdkrandom.setSeed(seed); 
            int nbytes = length;
            int index2 = offset;
            while (nbytes > 0) {
                jdkrandom.nextBytes(seed); 
                if (nbytes >= seed.length) {
                    System.arraycopy(seed, 0, output, index2, seed.length);
                    nbytes -= seed.length;
                    index2 += seed.length;
                }
                else {
                    System.arraycopy(seed, 0, output, index2, nbytes);
                    index2 += nbytes;
                    nbytes = 0;
                }
            }
            /* overwrite the local buffer so the last output is not kept */
            jdkrandom.nextBytes(seed);
        }   
        obfuscateState();
    }
    
    /**
     * This changes the first half of the state after each block. Until the second seed it counts
     * up, and after that it adds oddConstant.
     */
    private void advanceState()
    {
        int temp = 0;
        
        if (seedReverseCount != 0)
        {/* increment the first digestSize bytes of the state */
            for (int i = digestSize - 1; i >= 0; i--)
            {
                // The last byte is incremented. The loop moves to the preceding byte only while an
                // incremented byte equals 1.
                state[i]++;
                if (state[i] != (byte)1)
                    break;
            }
        }
        else
        {
            /* add the odd constant to the first digestSize bytes of the state */
            for (int i = digestSize - 1; i >= 0; i--)
            {
                // This is big-endian addition, carrying bit 8 of the previous sum, and the final
                // carry is dropped. For example, 0xF0 + 0x20 = 0x110 stores 0x10 and carries 1
                // into the byte to its left. oddConstant must be at least digestSize bytes long.
                temp = ((((int)state[i]) & 0xff)) + (((int)oddConstant[i] & 0xff)) + ((temp & 0x100) >>> 8);
                state[i] = (byte)(temp & 0xff);
            }
        }
    }
    
    /* On writeObject(), the state is deobfuscated while it is written
     and obfuscated again afterwards. */
    private void writeObject(ObjectOutputStream priv) throws IOException {
        beforeWrite();
        priv.defaultWriteObject();
        afterWrite();
    }
    
    /* On readObject(), the restored state is obfuscated again. */
    private void readObject(ObjectInputStream priv) throws IOException {
        try {
            priv.defaultReadObject();
        } catch (Exception e) {
            // Every read failure, a missing class included, is reported as a bare IOException with
            // no cause.
            throw new IOException();
        }
        afterRead();
    }
    
    /* When the object is about to be written, the state
     is deobfuscated. */
    private void beforeWrite()
    {
        deobfuscateState();
    }
    
    /* After the object has been written, the state is obfuscated again. */
    private void afterWrite()
    {
        obfuscateState();
    }
    
    /* When object is restored, a new ObfuscatorItem is registered for
     this object and data is obfuscated if appropriate. */
    private void afterRead()
    {
        obfuscateState();
    }
    
    /**
     * Fields are copied by hand through the no-argument constructor. The digest and oddConstant
     * are cloned, so the copy does not share them with this object.
     */
    public Object clone()  throws CloneNotSupportedException {
        JG_ChainDigestRandom copyMD;
        copyMD = new JG_ChainDigestRandom();
        
        copyMD.seedToFinalize = seedToFinalize;
        copyMD.digestSize = digestSize;
        copyMD.bytesAvailable = bytesAvailable;
        copyMD.seedReverseCount = seedReverseCount;
        
        if (algaeDigest != null)
            copyMD.algaeDigest = (JA_AlgaeDigest) algaeDigest.clone();  
        if (obfuscatorItem == null)
            copyMD.state = (byte[]) state.clone(); 
        else {
            /* If the state is obfuscated, the copy is obfuscated too:
             the state is copied through the Obfuscator and a new
             ObfuscatorItem is registered for the copy. */
            copyMD.state = (byte[]) JSAFE_Obfuscator.I(state, obfuscatorItem);
            copyMD.obfuscatorItem = JSAFE_Obfuscator.I(copyMD.state);
            copyMD.obfuscateFlag = true;
        }
        
        if (oddConstant != null)
            copyMD.oddConstant = (byte[]) oddConstant.clone();
        
        copyMD.setJSAFELevelValues(this);
        
        return copyMD;
    }
    
    private void obfuscateState()
    {
        if (!obfuscateFlag)
            return;
        
        // Register on first use after being constructed.
        if (obfuscatorItem == null)
            obfuscatorItem = JSAFE_Obfuscator.Z(state);
        
        if (obfuscatorItem.getPower())
            obfuscatorItem.obfuscate();
        
        return;
    }
    
    /**
     * This does nothing before the first registration, because the state is still plain then.
     */
    private void deobfuscateState()
    {
        if (obfuscateFlag && obfuscatorItem != null)
        {
            if (obfuscatorItem.getPower())
                obfuscatorItem.deobfuscate();
        }
        return;
    }
    
    public void clearSensitiveData() {
        super.clearSensitiveData();
        if (algaeDigest != null)
            algaeDigest.clearSensitiveData();
        if (obfuscatorItem != null)
            JSAFE_Obfuscator.Z(state, obfuscatorItem);     
        obfuscatorItem = null;
        seedToFinalize = false;
        // This goes back to counter mode, so the next two seeds behave as they would on a new
        // object.
        seedReverseCount = 2;
        bytesAvailable = 0;
    }
    
    protected void finalize() {
        clearSensitiveData();
    }
    
}
