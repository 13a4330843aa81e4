package com.rsa.jsafe;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.SecureRandom;

class JA_RC6 extends JSAFE_Object implements JA_AlgaeBlockCipher, Cloneable,
        Serializable {
    /**
     * setInstantiationParameters accepts only 20, and the code depends on that value: the block
     * methods hard-code five loops of four rounds, and fillScheduleElements hard-codes the start
     * index 41.
     */
    private int rounds;

    static private final int BLOCK_SIZE = 16; // RC6 = 128 bits = 16 bytes

    /**
     * Holds 2 × (rounds + 2) = 44 words: [0] and [1] whiten b and d before encryption, [2] to [41]
     * are the 40 round keys, and [42] and [43] whiten a and c at the end.
     */
    private int[] keySchedule;

    /**
     * Holds the round keys as five groups of eight, one group per loop iteration of the block
     * methods, in the order that method consumes them.
     */
    private JA_RC6$ScheduleElements[] scheduleElements;

    /**
     * Is 0 after encryptInit and 1 after decryptInit; fillScheduleElements reads it to choose the
     * copy direction.
     */
    private int initFlag;

    /**
     * Is transient, so it is never serialized; restoreAfterRead builds a new one when the stream
     * recorded flag value 1.
     */
    private transient ObfuscatorItem keyItem;

    private int obfuscateFlag;

    /**
     * Creates a default instance with 20 rounds and five zeroed groups; clone() builds on this and
     * copies the schedule in afterwards.
     */
    JA_RC6() {
        super();
        rounds = 20;
        keySchedule = new int[2 * (rounds + 2)];
        this.scheduleElements = new JA_RC6$ScheduleElements[5];
        for (int i = 0; i < 5; i++) {
            scheduleElements[i] = new JA_RC6$ScheduleElements();
        }
    }

    JA_RC6(int[] paramValues) throws JSAFE_InvalidParameterException {
        // Runs before the array is allocated, because the array length depends on rounds.
        setInstantiationParameters(paramValues);
        keySchedule = new int[2 * (rounds + 2)];
        this.scheduleElements = new JA_RC6$ScheduleElements[5];
        for (int i = 0; i < 5; i++) {
            scheduleElements[i] = new JA_RC6$ScheduleElements();
        }
    }

    public void setInstantiationParameters(int[] paramValues)
            throws JSAFE_InvalidParameterException {
        // Null or empty parameters keep 20; a single value must equal 20, so {12} throws, and two
        // or more values throw.
        int iRounds = 20; // default number of rounds
        if (paramValues != null) {
            if (paramValues.length == 1) {
                iRounds = (paramValues)[0];
            } else if (paramValues.length != 0) {
                throw new JSAFE_InvalidParameterException(
                                                          "Incorrect number of RC6 algorithm parameters: expected 1: rounds.");
            }
        }
        if (iRounds != 20) {
            throw new JSAFE_InvalidParameterException(
                                "The current RC6 implementation allows only 20 rounds.");
        }
        rounds = iRounds;
    }

    public int[] getInstantiationParameters() {

        // Returns a new array, so changing it leaves rounds unchanged.
        int[] paramValues = new int[1];

        (paramValues)[0] = rounds;

        return paramValues;
    }

    public void setAlgorithmBER(byte[] initBER, int startOffset, int length,
            JA_FeedbackMode mode, JA_SymmetricPaddingScheme scheme)
            throws JSAFE_UnimplementedException,
            JSAFE_InvalidParameterException, JSAFE_IVException {
        // Always throws, so RC6 parameters can never be set from a BER encoding.
        throw new JSAFE_UnimplementedException("Invalid RC6 BER encoding.");
    }

    public byte[] getParamsDER(byte[] derBuffer) {
        // Appends nothing and returns the buffer as given.
        return derBuffer;
    }

    public String getAlgorithm() {
        return "RC6";
    }

    public int getBlockSize() {
        return BLOCK_SIZE;
    }

    public boolean canWrapKey(boolean stream) {
        // Key wrapping is not offered: the wrap and unwrap methods below all throw
        // JSAFE_InvalidUseException.
        return false;
    }

    /**
     * Ignores its argument and changes no state.
     */
    public void pbeKeySize(int algaeIterations) {
    }

    public void encryptInit(JSAFE_SecretKey skey, SecureRandom r)
            throws JSAFE_InvalidKeyException {
        // Must be set before loadKey, because fillScheduleElements, called from loadKey, chooses
        // ascending order from this value.
        initFlag = 0;
        loadKey(skey, r);
    }

    public void decryptInit(JSAFE_SecretKey skey, SecureRandom r)
            throws JSAFE_InvalidKeyException {
        // Selects descending order, so the groups start at keySchedule[41].
        initFlag = 1;
        loadKey(skey, r);
    }

    private void loadKey(JSAFE_SecretKey skey, SecureRandom r)
            throws JSAFE_InvalidKeyException {

        byte[] theKey = null;
        int currentObfuscateFlag = obfuscateFlag;

        if ((obfuscateFlag & 1) != 0) {
            deobfuscate();
        }

        try {
            // The cast throws ClassCastException for any key that is not a JA_RC6Key; that
            // exception and a JSAFE_Exception both surface as JSAFE_InvalidKeyException with the
            // same message.
            theKey = ((JA_RC6Key) skey).getSecretKeyData("Clear");

            expandKey(theKey);
            fillScheduleElements();

        } catch (JSAFE_Exception e) {
            throw new JSAFE_InvalidKeyException("Invalid key type");
        } catch (ClassCastException e) {
            throw new JSAFE_InvalidKeyException("Invalid key type");
        } finally {
            if (theKey != null) {
                JSAFE_Obfuscator.C(theKey);
            }

            if ((currentObfuscateFlag & 1) != 0) {
                obfuscate();
            }

        }
    }

    /**
     * Runs the RC6 key schedule: it packs the key into c words l, then runs 3 × max(c, 44) mixing
     * steps that fold l into keySchedule, with l read cyclically.
     */
    private void expandKey(byte[] theKey) {

        int[] l = null;

        // Try-finally for internal sensitive data cleanup
        try {
            // c = words in key (not bytes)
            int c = (theKey.length + 3) / 4;

            // An empty key becomes one zero word, so l has a slot and the cycle has length 1; a
            // 5-byte key gives c = 2 and a 16-byte key gives c = 4.
            if (c == 0)
                c = 1;

            // successor[k] is the index of the key word used after word k
            int[] successor = new int[c];
            // Starts all zero, so the += steps below assemble each word from its bytes.
            l = new int[c];

            int i = 0;

            int len = theKey.length;
            int bytePos = 0;
            // Packs full 4-byte words little-endian: bytes 01 02 03 04 give 0x04030201.
            while (len >= 4) {
                successor[i] = i + 1;

                l[i] += theKey[bytePos] & 0xFF; // unsigned
                l[i] += (theKey[bytePos + 1] & 0xFF) << 8; // unsigned
                l[i] += (theKey[bytePos + 2] & 0xFF) << 16; // unsigned
                l[i] += (theKey[bytePos + 3] & 0xFF) << 24; // unsigned
                i++;
                bytePos += 4;
                len -= 4;
            }

            // Remaining bytes of a partial last word, little-endian
            int shift = 0;
            // Here i is c − 1; with a 5-byte key, key[4] lands in the low byte of l[1] and the
            // upper 24 bits stay zero.
            while (len > 0) {
                l[i] += (theKey[bytePos] & 0xFF) << shift;
                len--;
                bytePos++;
                shift += 8;
            }

            // Deal with wrap around
            successor[c - 1] = 0;

            // Gives 44 words for 20 rounds. The wrap set just above is needed: for a key whose
            // length is a multiple of 4, the full-word loop left successor[c − 1] = c, which is
            // past the end of l.
            int scheduleLength = 2 * (rounds + 2);
            int z = scheduleLength;
            if (c > z) {
                z = c;
            }
            // 3 * max(c, schedule length) mixing steps in all
            int togo = 3 * z;
            // p grows by Q each step, so at step s it equals P + s·Q, the s-th entry of the
            // standard initial table; the first pass mixes that entry in without storing the table
            // first.
            int p = 0xB7E15163; // Magic number P
            // k walks l through successor; a and b carry over between all mixing steps, including
            // from the first pass into the loop below.
            int k = 0;
            int a = 0, b = 0;

            // First pass seeds the schedule from P and Q
            for (int s = 0; s < scheduleLength; s++) {
                int t = a + (p + b);
                // Rotates left by 3.
                keySchedule[s] = a = t << 3 | t >>> 29;
                int u = a + b;
                int v = u + l[k];
                // Rotates left by a + b: Java uses only the low 5 bits of a shift count, so v >>>
                // -u is the matching right shift by 32 − (u & 31), and a count of 0 leaves v
                // unchanged.
                l[k] = b = v << u | v >>> -u;
                k = successor[k];
                p += 0x9E3779B9; // Magic number Q
            }
            togo -= scheduleLength;

            // Later passes rework the stored words; n drops below 44 only for a final partial
            // pass, when togo is not a multiple of 44.
            int n = scheduleLength;
            do {
                for (int s = 0; s < n; s++) {
                    int t = a + (keySchedule[s] + b);
                    keySchedule[s] = a = t << 3 | t >>> 29;
                    int u = a + b;
                    int v = u + l[k];
                    l[k] = b = v << u | v >>> -u;
                    k = successor[k];
                }
                togo -= n;
                if (togo < scheduleLength) {
                    n = togo;
                }
            } while (togo > 0);

        } finally {
            if (l != null)
                JSAFE_Obfuscator.C(l);
        }

    }

    /**
     * Copies the 40 round keys into the five groups. Encryption reads keySchedule[2] up to [41];
     * decryption reads [41] down to [2], so a decryptor's group 0 has k0 = [41] and k1 = [40], the
     * keys encryption applied last.
     */
    private void fillScheduleElements() {
        int i;
        int temp = 1;
        i = 2;

        if (initFlag != 0) {

            temp = -1;
            i = 41;

        }

        for (int j = 0; j < 5; j++) {
            scheduleElements[j].k0 = keySchedule[i];
            i += temp;
            scheduleElements[j].k1 = keySchedule[i];
            i += temp;
            scheduleElements[j].k2 = keySchedule[i];
            i += temp;
            scheduleElements[j].k3 = keySchedule[i];
            i += temp;
            scheduleElements[j].k4 = keySchedule[i];
            i += temp;
            scheduleElements[j].k5 = keySchedule[i];
            i += temp;
            scheduleElements[j].k6 = keySchedule[i];
            i += temp;
            scheduleElements[j].k7 = keySchedule[i];
            i += temp;
        }
    }

    public int encryptBlock(byte[] iInput, int inStart, byte[] oOutput,
            int outStart) {

        // Load ABCD from the input block into a,b,c,d
        int a = (iInput[inStart + 0] & 0xff)
                + ((iInput[inStart + 1] & 0xff) << 8)
                + ((iInput[inStart + 2] & 0xff) << 16)
                + ((iInput[inStart + 3] & 0xff) << 24);

        // Pre-whitening adds keySchedule[0] and [1] to b and d.
        int b = (iInput[inStart + 4] & 0xff)
                + ((iInput[inStart + 5] & 0xff) << 8)
                + ((iInput[inStart + 6] & 0xff) << 16)
                + ((iInput[inStart + 7] & 0xff) << 24) + keySchedule[0];

        int c = (iInput[inStart + 8] & 0xff)
                + ((iInput[inStart + 9] & 0xff) << 8)
                + ((iInput[inStart + 10] & 0xff) << 16)
                + ((iInput[inStart + 11] & 0xff) << 24);

        int d = (iInput[inStart + 12] & 0xff)
                + ((iInput[inStart + 13] & 0xff) << 8)
                + ((iInput[inStart + 14] & 0xff) << 16)
                + ((iInput[inStart + 15] & 0xff) << 24) + keySchedule[1];

        int t, u, i;

        // Five iterations of four rounds make the 20 rounds. Each round uses a, b, c and d in
        // rotated roles instead of moving values, so after four rounds every register is back in
        // place.
        for (i = 0; i < 5; i++) {

            JA_RC6$ScheduleElements scheduleElements = this.scheduleElements[i];

            // Computes f(x) = x·(2x + 1) mod 2^32 through int overflow, then rotates it left by 5,
            // the log2 of the 32-bit word size.
            t = b * (b + b + 1);
            u = d * (d + d + 1);
            t = t << 5 | t >>> 27;

            u = u << 5 | u >>> 27;
            // Rotates a ^ t left by the low 5 bits of u, then adds the round key; c is treated the
            // same way with t and u swapped.
            a = (((a ^ t)) << u | ((a ^ t)) >>> - u) + scheduleElements.k0;
            c = (((c ^ u)) << t | ((c ^ u)) >>> - t) + scheduleElements.k1;

            t = c * (c + c + 1);
            u = a * (a + a + 1);
            t = t << 5 | t >>> 27;

            u = u << 5 | u >>> 27;
            b = (((b ^ t)) << u | ((b ^ t)) >>> - u) + scheduleElements.k2;
            d = (((d ^ u)) << t | ((d ^ u)) >>> - t) + scheduleElements.k3;

            t = d * (d + d + 1);
            u = b * (b + b + 1);
            t = t << 5 | t >>> 27;
            u = u << 5 | u >>> 27;
            c = (((c ^ t)) << u | ((c ^ t)) >>> - u) + scheduleElements.k4;
            a = (((a ^ u)) << t | ((a ^ u)) >>> - t) + scheduleElements.k5;

            t = a * (a + a + 1);
            u = c * (c + c + 1);
            t = t << 5 | t >>> 27;
            u = u << 5 | u >>> 27;
            d = (((d ^ t)) << u | ((d ^ t)) >>> - u) + scheduleElements.k6;
            b = (((b ^ u)) << t | ((b ^ u)) >>> - t) + scheduleElements.k7;
        }

        // Post-whitening adds keySchedule[42] and [43] to a and c.
        a += keySchedule[2 * rounds + 2];
        c += keySchedule[2 * rounds + 3];
        // Now write a,b,c,d to output buffer
        oOutput[outStart++] = (byte) a;
        // Each cast keeps the low byte, so every word goes out least significant byte first.
        a = a >>> 8;
        oOutput[outStart++] = (byte) a;
        a = a >>> 8;
        oOutput[outStart++] = (byte) a;
        a = a >>> 8;
        oOutput[outStart++] = (byte) a;

        oOutput[outStart++] = (byte) b;
        b = b >>> 8;
        oOutput[outStart++] = (byte) b;
        b = b >>> 8;
        oOutput[outStart++] = (byte) b;
        b = b >>> 8;
        oOutput[outStart++] = (byte) b;

        oOutput[outStart++] = (byte) c;
        c = c >>> 8;
        oOutput[outStart++] = (byte) c;
        c = c >>> 8;
        oOutput[outStart++] = (byte) c;
        c = c >>> 8;
        oOutput[outStart++] = (byte) c;

        oOutput[outStart++] = (byte) d;
        d = d >>> 8;
        oOutput[outStart++] = (byte) d;
        d = d >>> 8;
        oOutput[outStart++] = (byte) d;
        d = d >>> 8;
        oOutput[outStart] = (byte) d;

        return BLOCK_SIZE;
    }

    /**
     * Inverts encryptBlock and needs decryptInit, so that the groups run from keySchedule[41]
     * downwards; it undoes the post-whitening first and walks the rounds backwards.
     */
    public int decryptBlock(byte[] iInput, int inStart, byte[] oOutput,
            int outStart) {

        // Load ABCD from the input block into a,b,c,d
        int a = (iInput[inStart + 0] & 0xff)
                + ((iInput[inStart + 1] & 0xff) << 8)
                + ((iInput[inStart + 2] & 0xff) << 16)
                + ((iInput[inStart + 3] & 0xff) << 24)
                - keySchedule[2 * rounds + 2];

        int b = (iInput[inStart + 4] & 0xff)
                + ((iInput[inStart + 5] & 0xff) << 8)
                + ((iInput[inStart + 6] & 0xff) << 16)
                + ((iInput[inStart + 7] & 0xff) << 24);

        int c = ((iInput[inStart + 8] & 0xff)
                + ((iInput[inStart + 9] & 0xff) << 8)
                + ((iInput[inStart + 10] & 0xff) << 16)
                + ((iInput[inStart + 11] & 0xff) << 24)) - keySchedule[2*rounds + 3];

        int d = (iInput[inStart + 12] & 0xff)
                + ((iInput[inStart + 13] & 0xff) << 8)
                + ((iInput[inStart + 14] & 0xff) << 16)
                + ((iInput[inStart + 15] & 0xff) << 24);

        int t, u, i;

        for (i = 0; i < 5; i++) {

            JA_RC6$ScheduleElements scheduleElements = this.scheduleElements[i];

            // t and u come from a and c, the registers that encryption's last round read, so the
            // same rotation amounts are recomputed.
            t = a * (a + a + 1);
            u = c * (c + c + 1);
            t = t << 5 | t >>> 27;

            u = u << 5 | u >>> 27;
            // Subtracts the key, rotates right and XORs, which exactly reverses encryptBlock's
            // XOR, left rotation and add; k0 here is keySchedule[41], which encryption added to b
            // last.
            int b1 = b - scheduleElements.k0, d1 = d - scheduleElements.k1;
            b = ((b1 >>> t) | (b1 << -t)) ^ u;
            d = ((d1 >>> u) | (d1 << -u)) ^ t;

            t = d * (d + d + 1);
            u = b * (b + b + 1);
            t = t << 5 | t >>> 27;

            u = u << 5 | u >>> 27;
            int a2 = a - scheduleElements.k2, c2 = c - scheduleElements.k3;
            a = ((a2 >>> t) | (a2 << -t)) ^ u;
            c = ((c2 >>> u) | (c2 << -u)) ^ t;

            t = c * (c + c + 1);
            u = a * (a + a + 1);
            t = t << 5 | t >>> 27;
            u = u << 5 | u >>> 27;
            int d3 = d - scheduleElements.k4, b3 = b - scheduleElements.k5;
            d = ((d3 >>> t) | (d3 << -t)) ^ u;
            b = ((b3 >>> u) | (b3 << -u)) ^ t;

            t = b * (b + b + 1);
            u = d * (d + d + 1);
            t = t << 5 | t >>> 27;
            u = u << 5 | u >>> 27;
            int c4 = c - scheduleElements.k6, a4 = a - scheduleElements.k7;
            c = ((c4 >>> t) | (c4 << -t)) ^ u;
            a = ((a4 >>> u) | (a4 << -u)) ^ t;
        }

        // Undoes the pre-whitening last.
        b -= keySchedule[0];
        d -= keySchedule[1];

        // Now write a,b,c,d to output buffer
        oOutput[outStart++] = (byte) a;
        a = a >>> 8;
        oOutput[outStart++] = (byte) a;
        a = a >>> 8;
        oOutput[outStart++] = (byte) a;
        a = a >>> 8;
        oOutput[outStart++] = (byte) a;

        oOutput[outStart++] = (byte) b;
        b = b >>> 8;
        oOutput[outStart++] = (byte) b;
        b = b >>> 8;
        oOutput[outStart++] = (byte) b;
        b = b >>> 8;
        oOutput[outStart++] = (byte) b;

        oOutput[outStart++] = (byte) c;
        c = c >>> 8;
        oOutput[outStart++] = (byte) c;
        c = c >>> 8;
        oOutput[outStart++] = (byte) c;
        c = c >>> 8;
        oOutput[outStart++] = (byte) c;

        oOutput[outStart++] = (byte) d;
        d = d >>> 8;
        oOutput[outStart++] = (byte) d;
        d = d >>> 8;
        oOutput[outStart++] = (byte) d;
        d = d >>> 8;
        oOutput[outStart] = (byte) d;

        return BLOCK_SIZE;
    }

    public byte[] wrapKey(JSAFE_Key theKey, boolean randomKey,
            JA_FeedbackMode feedback, JA_SymmetricPaddingScheme scheme)
            throws JSAFE_InvalidUseException {
        throw new JSAFE_InvalidUseException("Cannot wrap key.");
    }

    public JSAFE_PrivateKey unwrapPrivateKey(byte[] wrappedKey,
            int wrappedKeyOffset, int wrappedKeyLen, JA_FeedbackMode feedback,
            JA_SymmetricPaddingScheme scheme, String keyAlgorithm)
            throws JSAFE_InvalidUseException {
        throw new JSAFE_InvalidUseException("Cannot unwrap key.");
    }

    public JSAFE_PublicKey unwrapPublicKey(byte[] wrappedKey,
            int wrappedKeyOffset, int wrappedKeyLen, JA_FeedbackMode feedback,
            JA_SymmetricPaddingScheme scheme, String keyAlgorithm)
            throws JSAFE_InvalidUseException {
        throw new JSAFE_InvalidUseException("Cannot unwrap key.");
    }

    public JSAFE_SecretKey unwrapSecretKey(byte[] wrappedKey,
            int wrappedKeyOffset, int wrappedKeyLen, boolean fisRandomKey,
            JA_FeedbackMode feedback, JA_SymmetricPaddingScheme scheme,
            String keyAlgorithm)
            throws JSAFE_InvalidUseException {
        throw new JSAFE_InvalidUseException("Cannot unwrap key.");
    }

    /**
     * On the first call this builds keyItem from keySchedule; if keyItem.getPower() is false, the
     * flag becomes 2 and the groups keep their values. Otherwise the call zeroes all five groups
     * and sets the flag to 1.
     */
    public void obfuscate() {
        if ((obfuscateFlag & 2) != 0) {
            return;
        }

        if (keyItem == null) {
            keyItem = JSAFE_Obfuscator.Z(keySchedule);

            if (!keyItem.getPower()) {
                obfuscateFlag = 2;
                return;
            }
        } else {
            // keyItem already exists, so it is reused rather than built again from keySchedule.
            keyItem.obfuscate();
        }

        for (int i = 0; i < scheduleElements.length; i++) {
            scheduleElements[i].clearSensitiveData();
        }

        obfuscateFlag = 1;

    }

    /**
     * Acts only when bit 1 is set: it restores through keyItem, rebuilds the groups from
     * keySchedule using the current initFlag, and sets 4, whose bit 1 is clear, so a second call
     * does nothing.
     */
    public void deobfuscate() {
        if ((obfuscateFlag & 1) != 0) {
            keyItem.deobfuscate();
            fillScheduleElements();
            obfuscateFlag = 4;
        }

    }

    public Object clone() throws CloneNotSupportedException {
        JA_RC6 newRC6 = new JA_RC6();
        newRC6.initFlag = initFlag;

        int tempObfuscateFlag = obfuscateFlag;
        deobfuscate();
        // Copy deobfuscated stuff over
        System.arraycopy(keySchedule, 0, newRC6.keySchedule, 0,
                         2 * (rounds + 2));

        if ((tempObfuscateFlag & 1) != 0) {
            obfuscate();
            newRC6.obfuscate();
        } else {
            // Otherwise the copy's groups are filled from the copied schedule in the copied
            // direction.
            newRC6.fillScheduleElements();
        }

        return newRC6;

    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        deobfuscateForWrite();
        out.defaultWriteObject();
        obfuscateAfterWrite();
    }

    /**
     * Reports any failure, including an unknown class, as an IOException with no message or cause.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        try {
            in.defaultReadObject();
        } catch (Exception e) {
            throw new IOException();
        }
        restoreAfterRead();
    }

    private void deobfuscateForWrite() {
        // Deobfuscate
        if ((obfuscateFlag & 1) == 0) {
            return;
        }
        deobfuscate();
        obfuscateFlag = 1;
    }

    private void obfuscateAfterWrite() {
        if (obfuscateFlag == 1) {
            obfuscateFlag = 4;
            obfuscate();
        }
    }

    private void restoreAfterRead() {
        if (obfuscateFlag == 1) {
            obfuscateFlag = 0;
            obfuscate();
        }
    }

    /**
     * Clears the key schedule, its obfuscated copy, the flags and the
     * round-key elements.
     */
    public void clearSensitiveData() {

        super.clearSensitiveData();

        JSAFE_Obfuscator.Z(keySchedule, keyItem);
        keyItem = null;
        obfuscateFlag = 0;
        initFlag = 0;
        for (int i = 0; i < scheduleElements.length; i++) {
            scheduleElements[i].clearSensitiveData();
        }

    }

    protected void finalize() {
        clearSensitiveData();
    }

}
